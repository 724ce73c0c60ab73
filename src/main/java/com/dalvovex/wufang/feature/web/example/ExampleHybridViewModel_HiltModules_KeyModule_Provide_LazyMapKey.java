/*
 * Names ExampleHybridViewModel as a string, the key its lazily class-keyed key-set entry uses.
 */
package com.dalvovex.wufang.feature.web.example;

public final class ExampleHybridViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.web.example.ExampleHybridViewModel";

  static ExampleHybridViewModel keepFieldType;
}
