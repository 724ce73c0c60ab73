/*
 * Adapts KeyModule.provide into a Dagger Factory of Boolean. create hands out one shared instance
 * from a holder class initialized by the JVM on first access, and get() boxes the constant that
 * provide returns.
 */
package com.dalvovex.wufang.feature.home.information;

import dagger.internal.Factory;

public final class InfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InfViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final InfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
