/*
 * Keeps the full class name used as the string form of the key-set entry's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class DashboardDetailShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.DashboardDetailShareViewModel";

  static DashboardDetailShareViewModel keepFieldType;
}
