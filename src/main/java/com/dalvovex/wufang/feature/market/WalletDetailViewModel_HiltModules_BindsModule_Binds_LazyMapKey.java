package com.dalvovex.wufang.feature.market;

public final class WalletDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This typed reference ties WalletDetailViewModel to the string key below.
   */
  static WalletDetailViewModel keepFieldType;

  // Class name used as the key in the lazy class-key map.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.WalletDetailViewModel";
}
