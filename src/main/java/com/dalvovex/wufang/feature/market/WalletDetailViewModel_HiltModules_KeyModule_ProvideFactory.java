/*
 * Provides KeyModule's constant true as a Factory<Boolean>. Every caller of create shares one
 * instance, built lazily through a holder class.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class WalletDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates, so KeyModule.provide stays the single definition of the value.
    return WalletDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WalletDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
