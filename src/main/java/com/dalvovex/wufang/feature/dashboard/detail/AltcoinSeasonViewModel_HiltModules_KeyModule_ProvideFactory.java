/*
 * Exposes the key module's constant true as a Dagger factory, shared through one lazily created
 * instance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class AltcoinSeasonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AltcoinSeasonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AltcoinSeasonViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on first access to INSTANCE, so create hands out one shared factory without
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final AltcoinSeasonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AltcoinSeasonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
