/*
 * Dagger factory for the FearGreedViewModel key-set entry. create() hands out one shared instance,
 * and get() boxes the true that KeyModule.provide returns.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class FearGreedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FearGreedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises InstanceHolder on the first create() call, so the single instance is
    // made lazily and without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FearGreedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FearGreedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FearGreedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
