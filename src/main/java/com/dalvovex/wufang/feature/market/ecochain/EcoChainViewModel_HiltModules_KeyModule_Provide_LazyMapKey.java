package com.dalvovex.wufang.feature.market.ecochain;

public final class EcoChainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EcoChainViewModel keepFieldType;

  /**
   * Must equal EcoChainViewModel's fully qualified name, because the key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ecochain.EcoChainViewModel";
}
