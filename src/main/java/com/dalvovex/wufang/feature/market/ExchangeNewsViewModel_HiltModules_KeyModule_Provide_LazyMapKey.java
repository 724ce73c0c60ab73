package com.dalvovex.wufang.feature.market;

public final class ExchangeNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed reference ties ExchangeNewsViewModel to the string key below.
   */
  static ExchangeNewsViewModel keepFieldType;

  // Class name used as the key in the lazy class-key map.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ExchangeNewsViewModel";
}
