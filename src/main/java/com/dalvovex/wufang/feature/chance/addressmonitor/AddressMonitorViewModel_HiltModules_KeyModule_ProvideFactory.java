/*
 * Dagger factory for the key module's marker entry: get and provide both delegate to
 * KeyModule.provide, so every call yields true.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor;

import dagger.internal.Factory;

public final class AddressMonitorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddressMonitorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance is returned, created when InstanceHolder is first loaded, because the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressMonitorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddressMonitorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressMonitorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
