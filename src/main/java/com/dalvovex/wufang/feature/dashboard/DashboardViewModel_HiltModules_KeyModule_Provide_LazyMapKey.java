/*
 * Keeps the full class name that serves as the key-set entry's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
