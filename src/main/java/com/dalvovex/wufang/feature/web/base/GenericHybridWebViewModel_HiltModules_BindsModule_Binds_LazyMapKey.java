/*
 * Names GenericHybridWebViewModel as a string, the key its lazily class-keyed map entry uses.
 */
package com.dalvovex.wufang.feature.web.base;

public final class GenericHybridWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.web.base.GenericHybridWebViewModel";

  static GenericHybridWebViewModel keepFieldType;
}
