/*
 * Supplies LostParadiseViewModel's key-set value, true, by delegating to the module's static
 * provide method.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class LostParadiseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LostParadiseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LostParadiseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the one shared factory when create first runs, and the JVM runs that
   * initializer only once.
   */
  private static final class InstanceHolder {
    static final LostParadiseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LostParadiseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
