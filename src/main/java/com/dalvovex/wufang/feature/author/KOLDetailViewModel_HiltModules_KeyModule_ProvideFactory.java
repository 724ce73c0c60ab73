/*
 * Provides KeyModule's always-true key-set value for KOLDetailViewModel, boxed to Boolean by
 * get(). create() returns the single InstanceHolder instance, which is built when that holder
 * class is first loaded.
 */
package com.dalvovex.wufang.feature.author;

import dagger.internal.Factory;

public final class KOLDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KOLDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KOLDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final KOLDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KOLDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
