/*
 * Keeps the full class name that serves as the key-set entry's lazy map key.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class ContractDataDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.ContractDataDetailViewModel";

  static ContractDataDetailViewModel keepFieldType;
}
