/*
 * Holds the class-name string keying the KeyModule map entry for OptionsVolumeDetailViewModel. It
 * must match that class's fully qualified name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

/**
 * @see OptionsVolumeDetailViewModel
 */
public final class OptionsVolumeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.OptionsVolumeDetailViewModel";

  static OptionsVolumeDetailViewModel keepFieldType;
}
