/*
 * Stores ExchangeDetailViewModel's qualified class name as the key-set string key, with a typed
 * field naming the class.
 */
package com.dalvovex.wufang.feature.market;

public final class ExchangeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ExchangeDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ExchangeDetailViewModel";
}
