/*
 * Gives the key-set value for PriceAlertViewModel, a boxed true, by delegating to
 * KeyModule.provide.
 */
package com.dalvovex.wufang.feature.chance.pricealert;

import dagger.internal.Factory;

public final class PriceAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PriceAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PriceAlertViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy, thread-safe singleton in which INSTANCE is created when create first touches this holder
   * class.
   */
  private static final class InstanceHolder {
    static final PriceAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriceAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
