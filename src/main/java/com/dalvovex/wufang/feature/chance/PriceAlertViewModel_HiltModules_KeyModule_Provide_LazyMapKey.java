package com.dalvovex.wufang.feature.chance;

/**
 * The typed field keeps the named class referenced for name-based lookups.
 */
public final class PriceAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /** Fully qualified name of the map key class. */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.PriceAlertViewModel";

  /** The map key type. */
  static PriceAlertViewModel keepFieldType;
}
