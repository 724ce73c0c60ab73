/*
 * Holds the string key for Volume24hViewModel's KeyModule map entry. It must equal that class's
 * fully qualified name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

/**
 * @see Volume24hViewModel
 */
public final class Volume24hViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.Volume24hViewModel";

  static Volume24hViewModel keepFieldType;
}
