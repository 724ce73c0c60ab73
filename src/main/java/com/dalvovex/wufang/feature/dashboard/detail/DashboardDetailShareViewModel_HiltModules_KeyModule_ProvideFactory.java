/*
 * Exposes the key module's constant true as a Dagger factory, shared through one lazily created
 * instance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class DashboardDetailShareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DashboardDetailShareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DashboardDetailShareViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so create returns one shared
   * factory without explicit locking.
   */
  private static final class InstanceHolder {
    static final DashboardDetailShareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardDetailShareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
