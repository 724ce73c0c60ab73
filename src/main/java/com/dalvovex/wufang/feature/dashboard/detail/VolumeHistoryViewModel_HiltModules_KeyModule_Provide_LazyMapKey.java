/*
 * Records the qualified VolumeHistoryViewModel class name as the string key for the KeyModule
 * key-set entry.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class VolumeHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.VolumeHistoryViewModel";

  static VolumeHistoryViewModel keepFieldType;
}
