/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. Callers of create share one instance,
 * which a holder class builds on first use.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class ExchangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExchangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates, so the value is defined in one place, KeyModule.provide, and this factory cannot
    // drift from it.
    return ExchangeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ExchangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExchangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
