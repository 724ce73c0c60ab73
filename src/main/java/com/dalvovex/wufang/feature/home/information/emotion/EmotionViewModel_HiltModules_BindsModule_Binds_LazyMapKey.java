/*
 * Holds the fully qualified class name that the lazy class key of the binds method resolves to,
 * and ties that type to this holder.
 */
package com.dalvovex.wufang.feature.home.information.emotion;

public final class EmotionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.emotion.EmotionViewModel";

  @SuppressWarnings("unused")
  static EmotionViewModel keepFieldType;
}
