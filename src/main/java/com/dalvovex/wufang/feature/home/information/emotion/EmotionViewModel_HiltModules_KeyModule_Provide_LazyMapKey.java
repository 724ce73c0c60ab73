/*
 * Holds the fully qualified class name that the lazy class key of KeyModule's provide method
 * resolves to.
 */
package com.dalvovex.wufang.feature.home.information.emotion;

public final class EmotionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.emotion.EmotionViewModel";

  @SuppressWarnings("unused")
  static EmotionViewModel keepFieldType;
}
