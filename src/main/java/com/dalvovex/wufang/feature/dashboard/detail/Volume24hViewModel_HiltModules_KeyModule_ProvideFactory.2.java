package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

/**
 * Factory with no state, so a single shared instance, created lazily by the holder class below,
 * serves every caller.
 */
public final class Volume24hViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static Volume24hViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Volume24hViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final Volume24hViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Volume24hViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
