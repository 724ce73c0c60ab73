/*
 * Wraps KeyModule's key-set entry as a Dagger factory. Both get() and the static provide() return
 * the module's constant true, and create() always returns the same shared instance.
 */
package com.dalvovex.wufang.feature.chance.projectunlock;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProjectUnlockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectUnlockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectUnlockViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the single instance until create() first touches it, and JVM
  // class initialization makes that happen once.
  private static final class InstanceHolder {
    static final ProjectUnlockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectUnlockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
