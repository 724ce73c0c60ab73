/*
 * Holds the class name string used as the lazy key for the KeyModule GuideViewModel key-set entry.
 */
package com.dalvovex.wufang.feature.guide;

public final class GuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.guide.GuideViewModel";

  static GuideViewModel keepFieldType;
}
