/*
 * Wraps SearchConditionViewModel_HiltModules.KeyModule.provide in a Dagger Factory of Boolean. get
 * boxes the result, and create returns one shared instance, since the factory holds no state.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class SearchConditionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchConditionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchConditionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this class on first access, so INSTANCE is built when create is first
   * called.
   */
  private static final class InstanceHolder {
    static final SearchConditionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchConditionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
