package com.dalvovex.wufang;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.MainViewModel";

  /**
   * Field of the view-model type keeps the class name matching this string under shrinking.
   */
  static MainViewModel keepFieldType;
}
