/*
 * Pairs the TagDetailViewModel class name string, used as KeyModule's lazy key-set entry, with a
 * field of that type.
 */
package com.dalvovex.wufang.feature.author;

public final class TagDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TagDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.author.TagDetailViewModel";
}
