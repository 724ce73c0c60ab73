/*
 * Stores ExchangeDetailViewModel's qualified class name as a string map key, with a typed field
 * naming the class.
 */
package com.dalvovex.wufang.feature.market;

public final class ExchangeDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExchangeDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ExchangeDetailViewModel";
}
