/*
 * Dagger factory for the FundingRateHistoryViewModel key-set entry. create() always returns the
 * same instance, and get() boxes the true returned by KeyModule.provide.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class FundingRateHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundingRateHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised only when create() is first called, so one instance is created
    // lazily and then reused.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundingRateHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FundingRateHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundingRateHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
