/*
 * Wraps EcoChainViewModel's KeyModule.provide as a Factory of Boolean. The instance is shared
 * through a lazily initialised holder, and get always returns the boxed constant true.
 */
package com.dalvovex.wufang.feature.market.ecochain;

import dagger.internal.Factory;

public final class EcoChainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EcoChainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // There is no per-call allocation, because every create returns the holder's single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EcoChainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EcoChainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EcoChainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
