/*
 * Keeps the full class name used as the key-set entry's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class BubbleIndexViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.BubbleIndexViewModel";

  static BubbleIndexViewModel keepFieldType;
}
