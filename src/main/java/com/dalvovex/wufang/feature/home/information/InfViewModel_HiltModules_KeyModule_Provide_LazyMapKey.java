package com.dalvovex.wufang.feature.home.information;

/**
 * A class containing the string map key used to bind {@link com.dalvovex.wufang.feature.home.information.InfViewModel}
 */
public final class InfViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InfViewModel keepFieldType;

  /**
   * Must match InfViewModel's fully qualified class name exactly, or lookups miss.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.home.information.InfViewModel";
}
