/*
 * Holds the key-set entry's map key as a class-name string, and its typed field keeps
 * FearGreedViewModel referenced.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class FearGreedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FearGreedViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.FearGreedViewModel";
}
