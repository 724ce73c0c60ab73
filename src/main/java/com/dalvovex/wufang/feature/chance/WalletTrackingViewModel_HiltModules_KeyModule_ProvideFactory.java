/*
 * Adapts WalletTrackingViewModel_HiltModules.KeyModule.provide to Dagger's Factory of Boolean,
 * boxing the true it returns in get.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class WalletTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletTrackingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM initialises INSTANCE once, when create first touches this class, with no
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final WalletTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
