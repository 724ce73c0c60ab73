/*
 * Keeps WalletViewModel's binds-map key as a class-name string, with a static field typed with
 * that class.
 */
package com.dalvovex.wufang.feature.market;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WalletViewModel keepFieldType;

  /**
   * com.dalvovex.wufang.feature.market.WalletViewModel
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.WalletViewModel";
}
