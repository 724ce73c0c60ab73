package com.dalvovex.wufang.feature.market.ecochain;

public final class EcoChainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EcoChainViewModel keepFieldType;

  /**
   * Must equal EcoChainViewModel's fully qualified name, because the map is keyed by this string.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ecochain.EcoChainViewModel";
}
