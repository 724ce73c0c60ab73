/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. One shared instance is used, created on
 * first request.
 */
package com.dalvovex.wufang.feature.user;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SubscribeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscribeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized only when create first runs, so the JVM's class initialization
    // builds the single instance lazily and safely across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscribeListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubscribeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscribeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
