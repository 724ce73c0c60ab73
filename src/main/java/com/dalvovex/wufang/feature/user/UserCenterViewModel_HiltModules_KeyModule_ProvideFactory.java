/*
 * Exposes KeyModule.provide through the Dagger Factory of Boolean interface, using one shared
 * instance.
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
public final class UserCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single INSTANCE is built lazily,
    // exactly once, under the JVM's class-loading guarantee.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserCenterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
