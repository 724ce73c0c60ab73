/*
 * Records ExchangeNewsViewModel's qualified class name as a string map key, with a typed field
 * referencing the class.
 */
package com.dalvovex.wufang.feature.market;

public final class ExchangeNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExchangeNewsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ExchangeNewsViewModel";
}
