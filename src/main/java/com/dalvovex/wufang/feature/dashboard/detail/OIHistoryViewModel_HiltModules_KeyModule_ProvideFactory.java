/*
 * Dagger factory for the OIHistoryViewModel key-set entry. create() returns one shared instance,
 * and get() boxes the true from KeyModule.provide.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class OIHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OIHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised on the first create() call, so the instance is made lazily,
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OIHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OIHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OIHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
