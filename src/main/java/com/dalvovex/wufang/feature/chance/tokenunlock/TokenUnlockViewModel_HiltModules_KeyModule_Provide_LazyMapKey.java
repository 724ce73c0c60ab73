package com.dalvovex.wufang.feature.chance.tokenunlock;

public final class TokenUnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field keeps the class, so the string key still matches it.
   */
  static TokenUnlockViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.tokenunlock.TokenUnlockViewModel";
}
