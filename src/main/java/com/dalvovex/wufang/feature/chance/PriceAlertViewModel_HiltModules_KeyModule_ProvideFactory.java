/*
 * Exposes PriceAlertViewModel_HiltModules.KeyModule.provide as a Dagger Factory of Boolean, so
 * that key-set entry can be read either through get or statically through provide.
 */
package com.dalvovex.wufang.feature.chance;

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
   * Holder idiom: the JVM builds INSTANCE once, on the first create call, and every later call
   * gets that same stateless object.
   */
  private static final class InstanceHolder {
    static final PriceAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriceAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
