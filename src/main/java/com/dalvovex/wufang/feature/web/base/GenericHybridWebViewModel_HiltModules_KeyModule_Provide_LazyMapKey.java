/*
 * Names GenericHybridWebViewModel as a string, the key its lazily class-keyed key-set entry uses.
 */
package com.dalvovex.wufang.feature.web.base;

public final class GenericHybridWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.web.base.GenericHybridWebViewModel";

  static GenericHybridWebViewModel keepFieldType;
}
