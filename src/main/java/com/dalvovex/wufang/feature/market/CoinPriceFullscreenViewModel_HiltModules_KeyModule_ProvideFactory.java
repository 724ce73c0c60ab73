/*
 * Supplies the key-set entry for CoinPriceFullscreenViewModel. get() returns the module's constant
 * true through provide(), and create() returns a single shared factory kept in a nested holder
 * class that the JVM initialises lazily on first use.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class CoinPriceFullscreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoinPriceFullscreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoinPriceFullscreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CoinPriceFullscreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoinPriceFullscreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
