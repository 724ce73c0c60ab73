/*
 * String key naming ExchangeRateViewModel for its ViewModel-map binding; it must equal the full
 * class name.
 */
package com.dalvovex.wufang.feature.chance;

public final class ExchangeRateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExchangeRateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.ExchangeRateViewModel";
}
