/*
 * Holds the class name string that serves as the lazy key for the KeyModule DetailViewModel
 * key-set entry.
 */
package com.dalvovex.wufang.feature.detail;

public final class DetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.detail.DetailViewModel";

  static DetailViewModel keepFieldType;
}
