package com.dalvovex.wufang.feature.chance.tgeunlock;

public final class TgeUnlockDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed field keeps the class, so the string key still matches it.
   */
  static TgeUnlockDetailViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.tgeunlock.TgeUnlockDetailViewModel";
}
