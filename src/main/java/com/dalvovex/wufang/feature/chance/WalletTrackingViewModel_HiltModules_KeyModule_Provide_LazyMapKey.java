package com.dalvovex.wufang.feature.chance;

/**
 * The typed field keeps the named class referenced while lookups go by name.
 */
public final class WalletTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /** Fully qualified name of the map key class. */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.WalletTrackingViewModel";

  /** The map key type. */
  static WalletTrackingViewModel keepFieldType;
}
