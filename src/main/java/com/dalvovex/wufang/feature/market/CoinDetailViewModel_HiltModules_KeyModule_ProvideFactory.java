/*
 * Supplies the key-set entry for CoinDetailViewModel. get() delegates to the module's provide(),
 * which always returns true. create() returns one shared factory held in a nested holder class,
 * which the JVM initialises on first access.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

public final class CoinDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoinDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoinDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CoinDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoinDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
