/*
 * Holds CoinPriceFullscreenViewModel's qualified class name as the key-set string key, with a
 * typed field referencing the class.
 */
package com.dalvovex.wufang.feature.market;

public final class CoinPriceFullscreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CoinPriceFullscreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.CoinPriceFullscreenViewModel";
}
