package com.dalvovex.wufang.feature.market;

public final class MarketOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This typed reference ties MarketOverviewViewModel to the string key below.
   */
  static MarketOverviewViewModel keepFieldType;

  // Class name used as the key in the lazy class-key map.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.MarketOverviewViewModel";
}
