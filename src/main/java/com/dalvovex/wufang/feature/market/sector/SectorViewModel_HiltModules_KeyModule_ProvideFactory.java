/*
 * Serves SectorViewModel's key-set entry as a Dagger factory; get and provide both return
 * KeyModule.provide(), which is always true.
 */
package com.dalvovex.wufang.feature.market.sector;

import dagger.internal.Factory;

public final class SectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SectorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded when create first runs, so create always returns this single shared factory.
   */
  private static final class InstanceHolder {
    static final SectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
