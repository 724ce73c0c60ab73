/*
 * Serves the key-set entry for SectorDetailViewModel as a Dagger factory. get and provide both
 * return KeyModule.provide(), which is always true.
 */
package com.dalvovex.wufang.feature.market.sector;

import dagger.internal.Factory;

public final class SectorDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SectorDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SectorDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first create call, so all callers share one instance.
   */
  private static final class InstanceHolder {
    static final SectorDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectorDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
