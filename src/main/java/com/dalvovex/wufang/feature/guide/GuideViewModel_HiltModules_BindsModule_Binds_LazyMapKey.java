/*
 * Holds the class name string used as the lazy key for the BindsModule GuideViewModel map binding.
 */
package com.dalvovex.wufang.feature.guide;

public final class GuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.guide.GuideViewModel";

  static GuideViewModel keepFieldType;
}
