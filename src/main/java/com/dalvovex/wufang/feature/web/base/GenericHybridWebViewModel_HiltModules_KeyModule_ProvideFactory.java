/*
 * Supplies the value of GenericHybridWebViewModel's key-set entry: get and provide both delegate
 * to KeyModule.provide, so every call yields true.
 */
package com.dalvovex.wufang.feature.web.base;

import dagger.internal.Factory;

public final class GenericHybridWebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GenericHybridWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GenericHybridWebViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the single shared factory is built only when create first reads it, and create
   * then returns that same instance each time.
   */
  private static final class InstanceHolder {
    static final GenericHybridWebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenericHybridWebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
