/*
 * Wraps KeyModule's constant true as a Factory<Boolean>. create always returns the same instance,
 * built on first access to InstanceHolder.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class HotViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive boolean from provide is autoboxed to Boolean to satisfy the Factory<Boolean>
    // contract.
    return provide();
  }

  public static HotViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HotViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HotViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HotViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
