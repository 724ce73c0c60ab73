/*
 * Exposes the KeyModule flag as a Factory<Boolean>; get boxes whatever provide returns, and
 * provide delegates to KeyModule.provide.
 */
package com.dalvovex.wufang.feature.wallet;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyWalletsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyWalletsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Because the factory is stateless, every call returns one instance, which the holder class
    // creates on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyWalletsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MyWalletsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyWalletsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
