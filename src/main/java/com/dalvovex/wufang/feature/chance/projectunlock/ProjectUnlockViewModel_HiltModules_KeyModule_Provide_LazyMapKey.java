package com.dalvovex.wufang.feature.chance.projectunlock;

public final class ProjectUnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field keeps the class, so the string key still matches it.
   */
  static ProjectUnlockViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.projectunlock.ProjectUnlockViewModel";
}
