package com.dalvovex.wufang.feature.chance;

/**
 * Must name the same key class as the key module's entry.
 */
public final class WalletTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Fully qualified name of the map key class. */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.WalletTrackingViewModel";

  /** The map key type. */
  static WalletTrackingViewModel keepFieldType;
}
