/*
 * Stores the string key for OptionsOIDetailViewModel's KeyModule map entry. The string must equal
 * the class's fully qualified name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

/**
 * @see OptionsOIDetailViewModel
 */
public final class OptionsOIDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.OptionsOIDetailViewModel";

  static OptionsOIDetailViewModel keepFieldType;
}
