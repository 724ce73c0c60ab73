/*
 * Holds the fully qualified ReportArticleDetailViewModel name as a string map key, beside a static
 * field typed to that class.
 */
package com.dalvovex.wufang.feature.author;

public final class ReportArticleDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReportArticleDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.ReportArticleDetailViewModel";
}
