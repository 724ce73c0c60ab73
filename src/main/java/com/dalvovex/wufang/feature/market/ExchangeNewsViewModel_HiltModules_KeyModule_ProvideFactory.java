/*
 * Supplies the constant true that ExchangeNewsViewModel_HiltModules.KeyModule contributes to
 * Hilt's view-model key set. Every caller of create shares one stateless factory object.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class ExchangeNewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExchangeNewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on the first call here, so INSTANCE is built once, on first use,
    // and every later call returns that same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExchangeNewsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ExchangeNewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExchangeNewsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
