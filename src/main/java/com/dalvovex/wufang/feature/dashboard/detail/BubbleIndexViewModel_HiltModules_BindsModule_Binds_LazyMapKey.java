/*
 * Keeps the full class name used as this view model's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class BubbleIndexViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.BubbleIndexViewModel";

  static BubbleIndexViewModel keepFieldType;
}
