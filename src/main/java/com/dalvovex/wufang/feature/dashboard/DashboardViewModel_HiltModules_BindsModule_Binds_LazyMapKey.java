/*
 * Keeps the full class name that serves as this view model's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard;

public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
