/*
 * Supplies KeyModule's true marker for NewSubscriptionViewModel to Dagger: create returns one
 * shared instance kept in a holder class, and get boxes what the static provide returns.
 */
package com.dalvovex.wufang.feature.user;

import dagger.internal.Factory;

public final class NewSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewSubscriptionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Keeping the instance in a nested holder postpones its creation until create first runs.
   */
  private static final class InstanceHolder {
    static final NewSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
