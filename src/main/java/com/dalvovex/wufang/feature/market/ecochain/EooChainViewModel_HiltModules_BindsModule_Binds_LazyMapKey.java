package com.dalvovex.wufang.feature.market.ecochain;

public final class EooChainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EooChainViewModel keepFieldType;

  /**
   * Must equal EooChainViewModel's fully qualified name, because the map is keyed by this string.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ecochain.EooChainViewModel";
}
