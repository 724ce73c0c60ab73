/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. The create method returns one shared
 * instance held in InstanceHolder, and get boxes the true that provide returns.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class ContractScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContractScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContractScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the shared instance only when create first reads it, following JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final ContractScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
