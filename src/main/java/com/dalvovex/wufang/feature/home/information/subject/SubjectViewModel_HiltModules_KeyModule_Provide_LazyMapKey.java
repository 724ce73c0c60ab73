/*
 * Holds the fully qualified class name that the lazy class key of KeyModule's provide method
 * resolves to, and ties that type here.
 */
package com.dalvovex.wufang.feature.home.information.subject;

public final class SubjectViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.subject.SubjectViewModel";

  @SuppressWarnings("unused")
  static SubjectViewModel keepFieldType;
}
