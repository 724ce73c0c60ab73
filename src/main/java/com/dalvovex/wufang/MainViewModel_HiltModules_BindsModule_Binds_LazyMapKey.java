package com.dalvovex.wufang;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.MainViewModel";

  /**
   * Typed field keeps this key string tied to the class when code is shrunk.
   */
  static MainViewModel keepFieldType;
}
