/*
 * Supplies the key-set entry for TopicViewModel. get() returns the module's constant true, and
 * create() hands out one shared factory held by a nested holder class, which the JVM initialises
 * on first use.
 */
package com.dalvovex.wufang.feature.home.information.topic;

import dagger.internal.Factory;

public final class TopicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopicViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TopicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
