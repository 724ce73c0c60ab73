package com.dalvovex.wufang.feature.dashboard.detail;

public final class Volume24hViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.Volume24hViewModel";

  /**
   * Field of the view-model type ties this key name to the class for code shrinkers.
   */
  static Volume24hViewModel keepFieldType;
}
