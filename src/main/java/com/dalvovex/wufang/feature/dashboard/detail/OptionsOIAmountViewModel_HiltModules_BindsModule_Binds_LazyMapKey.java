/*
 * Holds the class-name string that keys the BindsModule map entry for OptionsOIAmountViewModel. It
 * must equal that class's fully qualified name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

/**
 * @see OptionsOIAmountViewModel
 */
public final class OptionsOIAmountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.OptionsOIAmountViewModel";

  static OptionsOIAmountViewModel keepFieldType;
}
