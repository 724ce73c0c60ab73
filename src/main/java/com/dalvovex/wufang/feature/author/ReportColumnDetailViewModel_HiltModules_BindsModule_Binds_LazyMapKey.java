/*
 * Pairs the ReportColumnDetailViewModel class name string, the lazy key for BindsModule's map
 * entry, with a field of that type.
 */
package com.dalvovex.wufang.feature.author;

public final class ReportColumnDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReportColumnDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.ReportColumnDetailViewModel";
}
