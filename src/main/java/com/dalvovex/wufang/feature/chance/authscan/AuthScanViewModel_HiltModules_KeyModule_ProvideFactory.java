/*
 * Dagger factory for the key module's marker entry: get and provide both forward to
 * KeyModule.provide, so every call yields true.
 */
package com.dalvovex.wufang.feature.chance.authscan;

import dagger.internal.Factory;

public final class AuthScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single stateless instance is shared, created when InstanceHolder first loads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthScanViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AuthScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
