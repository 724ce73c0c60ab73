package com.dalvovex.wufang.feature.market.ecochain;

import dagger.internal.Factory;

/**
 * Holds no state, so create() always returns the same shared instance.
 */
public final class EooChainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EooChainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module so the value has one definition.
    return EooChainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EooChainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EooChainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
