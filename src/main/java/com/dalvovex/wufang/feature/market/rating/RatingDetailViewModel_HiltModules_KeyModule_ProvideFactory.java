/*
 * Turns KeyModule.provide into a singleton Factory of Boolean. A single shared instance from a
 * holder class is what create returns, and get yields a boxed true on every call.
 */
package com.dalvovex.wufang.feature.market.rating;

import dagger.internal.Factory;

public final class RatingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RatingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class's static initialiser runs once, on first access, so all callers share one
    // object without explicit synchronisation.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RatingDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RatingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RatingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
