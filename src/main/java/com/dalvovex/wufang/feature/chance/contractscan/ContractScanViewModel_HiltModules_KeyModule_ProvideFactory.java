/*
 * Supplies the key-set entry for ContractScanViewModel as a boxed true by delegating to
 * KeyModule.provide.
 */
package com.dalvovex.wufang.feature.chance.contractscan;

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
   * The holder builds the single instance on the first create call, and class initialization keeps
   * that thread-safe.
   */
  private static final class InstanceHolder {
    static final ContractScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
