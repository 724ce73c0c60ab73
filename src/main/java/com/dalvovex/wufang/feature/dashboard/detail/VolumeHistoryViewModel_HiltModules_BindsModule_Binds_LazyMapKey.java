/*
 * Records the qualified VolumeHistoryViewModel class name as the string key for the BindsModule
 * map binding.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class VolumeHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.VolumeHistoryViewModel";

  static VolumeHistoryViewModel keepFieldType;
}
