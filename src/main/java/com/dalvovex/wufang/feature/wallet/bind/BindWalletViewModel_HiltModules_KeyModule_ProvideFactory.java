/*
 * Exposes the KeyModule flag as a Factory<Boolean>; get boxes the result of provide, which
 * delegates to KeyModule.provide.
 */
package com.dalvovex.wufang.feature.wallet.bind;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BindWalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BindWalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so every call returns one instance, which the holder class creates
    // on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BindWalletViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BindWalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindWalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
