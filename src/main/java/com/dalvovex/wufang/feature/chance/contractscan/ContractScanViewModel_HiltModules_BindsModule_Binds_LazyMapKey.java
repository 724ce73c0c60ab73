package com.dalvovex.wufang.feature.chance.contractscan;

public final class ContractScanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static ContractScanViewModel keepFieldType;

  /**
   * The class name as text, matching the lazy class key above.
   */
  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.chance.contractscan.ContractScanViewModel";
}
