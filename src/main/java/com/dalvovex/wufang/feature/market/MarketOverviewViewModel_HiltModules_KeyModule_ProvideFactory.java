/*
 * Turns KeyModule's constant true into a Factory<Boolean>. create hands every caller the same
 * instance, which a holder class builds on first use.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class MarketOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates, so the value lives only in KeyModule.provide and stays consistent with it.
    return MarketOverviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MarketOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
