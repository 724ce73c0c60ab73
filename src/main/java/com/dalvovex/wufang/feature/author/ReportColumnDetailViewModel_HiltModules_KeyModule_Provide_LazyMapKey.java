/*
 * Pairs the ReportColumnDetailViewModel class name string, the lazy key for KeyModule's key-set
 * entry, with a field of that type.
 */
package com.dalvovex.wufang.feature.author;

public final class ReportColumnDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReportColumnDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.ReportColumnDetailViewModel";
}
