/*
 * Exposes KeyModule.provide as a stateless Factory. The create method returns one shared instance
 * from a nested holder class, and get boxes the constant true into a Boolean.
 */
package com.dalvovex.wufang.feature.market.ecochain;

import dagger.internal.Factory;

public final class ChainDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChainDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, so the singleton is built exactly once under
    // the JVM's class-initialisation locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChainDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChainDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChainDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
