/*
 * Holds the fully qualified class name that the provide method's lazy class key refers to, and
 * ties that type here.
 */
package com.dalvovex.wufang.feature.home.information.flash;

public final class FlashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.flash.FlashViewModel";

  @SuppressWarnings("unused")
  static FlashViewModel keepFieldType;
}
