/*
 * Supplies PredictionMarketViewModel's key-set value, true, by delegating to the module's static
 * provide method.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class PredictionMarketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PredictionMarketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PredictionMarketViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates the single shared factory when create first runs, and the JVM performs that
   * initialization only once.
   */
  private static final class InstanceHolder {
    static final PredictionMarketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PredictionMarketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
