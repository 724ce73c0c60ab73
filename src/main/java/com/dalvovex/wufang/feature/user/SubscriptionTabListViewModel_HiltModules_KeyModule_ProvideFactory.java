/*
 * Presents KeyModule.provide to Dagger as a Factory of Boolean. Callers share one instance created
 * on first use.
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
public final class SubscriptionTabListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionTabListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Class initialization of InstanceHolder runs once, on first access, so every create call
    // returns the same lazily built object without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionTabListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubscriptionTabListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionTabListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
