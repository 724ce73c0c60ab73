package com.dalvovex.wufang.feature.user;

import dagger.internal.Factory;

/**
 * Stateless factory. create() always returns the one shared instance.
 */
public final class MessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until the first create() call, and JVM class
   * initialisation makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final MessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
