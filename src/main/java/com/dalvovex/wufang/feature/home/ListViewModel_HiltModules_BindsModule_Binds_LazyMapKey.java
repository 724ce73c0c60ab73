package com.dalvovex.wufang.feature.home;

/**
 * A class containing the string map key used to bind {@link com.dalvovex.wufang.feature.home.ListViewModel}
 */
public final class ListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ListViewModel keepFieldType;

  /**
   * Must match ListViewModel's fully qualified class name exactly.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.ListViewModel";
}
