/*
 * Holds the class-name string keying the KeyModule map entry for OptionsOIAmountViewModel. It must
 * match that class's fully qualified name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

/**
 * @see OptionsOIAmountViewModel
 */
public final class OptionsOIAmountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.OptionsOIAmountViewModel";

  static OptionsOIAmountViewModel keepFieldType;
}
