/*
 * Keeps CoinDetailViewModel's qualified name as a string map key, with a typed field naming the
 * class.
 */
package com.dalvovex.wufang.feature.market;

public final class CoinDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CoinDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.CoinDetailViewModel";
}
