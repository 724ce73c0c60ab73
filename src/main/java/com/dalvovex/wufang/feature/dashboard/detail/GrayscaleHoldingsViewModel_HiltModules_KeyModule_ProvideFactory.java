/*
 * Dagger factory for the GrayscaleHoldingsViewModel key-set entry. create() returns one shared
 * instance, and get() boxes the true that KeyModule.provide gives back.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class GrayscaleHoldingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GrayscaleHoldingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises InstanceHolder on first access, so exactly one factory is created,
    // lazily and without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GrayscaleHoldingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GrayscaleHoldingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GrayscaleHoldingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
