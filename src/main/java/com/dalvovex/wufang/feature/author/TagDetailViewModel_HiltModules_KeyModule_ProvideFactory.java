/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. The create method returns one shared
 * instance from InstanceHolder, and get boxes the true that provide returns.
 */
package com.dalvovex.wufang.feature.author;

import dagger.internal.Factory;

public final class TagDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TagDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TagDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the shared instance only when create first reads it, following JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    static final TagDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TagDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
