/*
 * Dagger factory for WhaleViewModel's key-set entry. get and the static provide both delegate to
 * KeyModule.provide, which returns true. create returns one instance held in a nested holder
 * class.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WhaleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WhaleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WhaleViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this holder on the first create call, so the instance is built once.
  private static final class InstanceHolder {
    static final WhaleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhaleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
