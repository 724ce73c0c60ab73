/*
 * Keeps CoinDetailViewModel's qualified name as the key-set string key, with a typed field naming
 * the class.
 */
package com.dalvovex.wufang.feature.market;

public final class CoinDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CoinDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.CoinDetailViewModel";
}
