/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. create always returns the single
 * instance held by a nested holder class, which the JVM initializes once on first access, and
 * get() boxes the constant result of provide.
 */
package com.dalvovex.wufang.feature.home.information;

import dagger.internal.Factory;

public final class NewsAiChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewsAiChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewsAiChatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NewsAiChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsAiChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
