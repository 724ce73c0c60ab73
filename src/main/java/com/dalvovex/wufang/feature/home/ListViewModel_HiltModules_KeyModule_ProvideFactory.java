/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance
 * from a holder class that the JVM initializes on first use, and get() boxes the constant result.
 */
package com.dalvovex.wufang.feature.home;

import dagger.internal.Factory;

public final class ListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
