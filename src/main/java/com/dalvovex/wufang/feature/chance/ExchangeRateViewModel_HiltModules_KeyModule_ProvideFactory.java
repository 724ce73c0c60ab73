/*
 * Supplies the Boolean from ExchangeRateViewModel_HiltModules.KeyModule.provide() through one
 * shared factory; get() boxes the primitive result.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class ExchangeRateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExchangeRateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExchangeRateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance the first time create() reads it.
   */
  private static final class InstanceHolder {
    static final ExchangeRateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExchangeRateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
