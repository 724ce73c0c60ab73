/*
 * Supplies the key-set entry for ExchangeRateDetailViewModel, always true, by forwarding to
 * KeyModule.provide.
 */
package com.dalvovex.wufang.feature.chance.exchange;

import dagger.internal.Factory;

public final class ExchangeRateDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExchangeRateDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExchangeRateDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the one shared instance until create is first called, and JVM
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final ExchangeRateDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExchangeRateDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
