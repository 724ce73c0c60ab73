/*
 * Dagger factory for WalletViewModel's key-set entry. get and the static provide both delegate to
 * KeyModule.provide, which returns true. create returns one instance held in a nested holder
 * class.
 */
package com.dalvovex.wufang.feature.market;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletViewModel_HiltModules.KeyModule.provide();
  }

  // The instance is built on the first create call, when the JVM initialises this holder.
  private static final class InstanceHolder {
    static final WalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
