/*
 * Holds the ChainDetailViewModel class name used as the lazy key for the key-set entry, with a
 * typed field that keeps that class referenced.
 */
package com.dalvovex.wufang.feature.market.ecochain;

public final class ChainDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChainDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ecochain.ChainDetailViewModel";
}
