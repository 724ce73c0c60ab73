/*
 * Holds, as a string, the class name that keys WalletNewsViewModel's binds-map entry, plus a
 * static field typed with that class.
 */
package com.dalvovex.wufang.feature.market;

public final class WalletNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WalletNewsViewModel keepFieldType;

  /**
   * com.dalvovex.wufang.feature.market.WalletNewsViewModel
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.WalletNewsViewModel";
}
