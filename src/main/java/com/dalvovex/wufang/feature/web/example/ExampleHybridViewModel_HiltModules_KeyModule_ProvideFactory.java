/*
 * Supplies the value of ExampleHybridViewModel's key-set entry: get and provide both delegate to
 * KeyModule.provide, so every call yields true.
 */
package com.dalvovex.wufang.feature.web.example;

import dagger.internal.Factory;

public final class ExampleHybridViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExampleHybridViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExampleHybridViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the single shared factory is built only when create first reads it, and create
   * then returns that same instance each time.
   */
  private static final class InstanceHolder {
    static final ExampleHybridViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExampleHybridViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
