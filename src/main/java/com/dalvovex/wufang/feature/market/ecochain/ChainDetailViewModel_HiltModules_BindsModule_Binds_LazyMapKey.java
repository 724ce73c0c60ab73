/*
 * Holds the fully qualified ChainDetailViewModel class name used as the lazy key for the binds
 * entry, plus a typed field that keeps the class referenced.
 */
package com.dalvovex.wufang.feature.market.ecochain;

public final class ChainDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChainDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ecochain.ChainDetailViewModel";
}
