/*
 * Keeps the full class name used as the key-set entry's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class AiAnalysisViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.AiAnalysisViewModel";

  static AiAnalysisViewModel keepFieldType;
}
