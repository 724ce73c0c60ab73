/*
 * Adapts KeyModule.provide to the Dagger Factory of Boolean interface. The factory has no state,
 * so one instance serves every caller.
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
public final class SubscribeTargetSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscribeTargetSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class defers building INSTANCE until create is first called, and the JVM
    // guarantees that this happens once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscribeTargetSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubscribeTargetSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscribeTargetSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
