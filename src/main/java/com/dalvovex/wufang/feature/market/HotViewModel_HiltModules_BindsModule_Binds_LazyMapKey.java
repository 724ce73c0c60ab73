package com.dalvovex.wufang.feature.market;

public final class HotViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This typed reference ties HotViewModel to the string key below.
   */
  static HotViewModel keepFieldType;

  // Class name used as the key in the lazy class-key map.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.market.HotViewModel";
}
