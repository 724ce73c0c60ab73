package com.dalvovex.wufang.data.repository;

import dagger.internal.Factory;

/**
 * Exposes KeyModule.provide() as a Factory<Boolean>, so get() always returns true. The class has
 * no state, so create() hands back one shared instance.
 */
public final class VersionServiceImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VersionServiceImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VersionServiceImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization builds the single shared factory on first use through create().
   */
  private static final class InstanceHolder {
    static final VersionServiceImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new VersionServiceImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
