/*
 * Exposes the key module's constant true as a Dagger factory, shared through one lazily created
 * instance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

public final class AiAnalysisViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiAnalysisViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiAnalysisViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so create returns one shared
   * factory without explicit locking.
   */
  private static final class InstanceHolder {
    static final AiAnalysisViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiAnalysisViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
