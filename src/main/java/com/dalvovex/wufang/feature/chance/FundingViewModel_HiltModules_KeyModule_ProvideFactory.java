/*
 * Yields FundingViewModel's key-set value, true, by calling the module's static provide.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class FundingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FundingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FundingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates the one shared factory lazily on the first create call, and JVM class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    static final FundingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FundingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
