/*
 * Supplies the key-set entry for FlashViewModel. Both get and the static provide delegate to
 * KeyModule.provide, which returns true.
 */
package com.dalvovex.wufang.feature.home.information.flash;

import dagger.internal.Factory;

public final class FlashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates one shared instance on first use, which is enough because the
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlashViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FlashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
