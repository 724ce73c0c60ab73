/*
 * Dagger factory for the MayerMultipleViewModel key-set entry. create() gives out one shared
 * instance, and get() boxes the true returned by KeyModule.provide.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class MayerMultipleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MayerMultipleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised by the JVM on first use, so the shared factory is created once
    // and lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MayerMultipleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MayerMultipleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MayerMultipleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
