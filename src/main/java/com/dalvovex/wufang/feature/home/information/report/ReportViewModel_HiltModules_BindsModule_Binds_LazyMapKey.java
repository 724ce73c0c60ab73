/*
 * Holds the fully qualified class name that the binds method's lazy class key resolves to, and
 * ties that type to this holder.
 */
package com.dalvovex.wufang.feature.home.information.report;

public final class ReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.report.ReportViewModel";

  @SuppressWarnings("unused")
  static ReportViewModel keepFieldType;
}
