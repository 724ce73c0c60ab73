package com.dalvovex.wufang.feature.market.ecochain;

public final class EooChainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EooChainViewModel keepFieldType;

  /**
   * Must equal EooChainViewModel's fully qualified name, because the key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.ecochain.EooChainViewModel";
}
