/*
 * Stores the binds entry's map key as a class-name string, while the typed field keeps
 * FundingRateHistoryViewModel referenced.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

public final class FundingRateHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FundingRateHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalvovex.wufang.feature.dashboard.detail.FundingRateHistoryViewModel";
}
