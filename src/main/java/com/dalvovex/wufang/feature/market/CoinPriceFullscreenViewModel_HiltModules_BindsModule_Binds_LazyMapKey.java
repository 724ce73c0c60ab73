/*
 * Holds CoinPriceFullscreenViewModel's qualified class name as a string map key, alongside a typed
 * field referencing that class.
 */
package com.dalvovex.wufang.feature.market;

public final class CoinPriceFullscreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CoinPriceFullscreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.CoinPriceFullscreenViewModel";
}
