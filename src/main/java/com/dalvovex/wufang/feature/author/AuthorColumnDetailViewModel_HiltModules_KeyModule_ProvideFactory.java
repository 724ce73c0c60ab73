/*
 * Supplies the boolean KeyModule contributes for AuthorColumnDetailViewModel, which is always true
 * because KeyModule.provide returns it. With no dependencies, create() returns one shared instance
 * from InstanceHolder, and get() boxes the primitive into a Boolean.
 */
package com.dalvovex.wufang.feature.author;

import dagger.internal.Factory;

public final class AuthorColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthorColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthorColumnDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AuthorColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorColumnDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
