/*
 * Supplies the key-set marker: get() boxes the true from KeyModule.provide(), and create() returns
 * one shared instance since the factory has no state.
 */
package com.dalvovex.wufang.feature.user;

import dagger.internal.Factory;

public final class FollowListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FollowListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FollowListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built once, when create() first loads this class, with thread-safe
   * initialization.
   */
  private static final class InstanceHolder {
    static final FollowListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FollowListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
