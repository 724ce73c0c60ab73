/*
 * Wraps KeyModule.provide as a Dagger factory for the key-set entry, so get always yields true
 * through provide.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class VolumeHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VolumeHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VolumeHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This uses the holder idiom: the JVM initializes this class, and with it the single INSTANCE,
   * only when create first touches it.
   */
  private static final class InstanceHolder {
    static final VolumeHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VolumeHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
