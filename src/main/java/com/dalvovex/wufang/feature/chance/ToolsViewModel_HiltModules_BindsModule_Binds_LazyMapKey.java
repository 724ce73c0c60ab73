package com.dalvovex.wufang.feature.chance;

/**
 * Must name the same key class as the key module's entry.
 */
public final class ToolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Fully qualified name of the map key class. */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.ToolsViewModel";

  /** The map key type. */
  static ToolsViewModel keepFieldType;
}
