package com.dalvovex.wufang.feature.market;

public final class ExchangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed reference ties ExchangeViewModel to the string key below.
   */
  static ExchangeViewModel keepFieldType;

  // Class name used as the key in the lazy class-key map.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ExchangeViewModel";
}
