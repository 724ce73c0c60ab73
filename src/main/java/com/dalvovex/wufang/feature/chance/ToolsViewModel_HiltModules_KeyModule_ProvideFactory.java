/*
 * Serves ToolsViewModel_HiltModules.KeyModule.provide as a Factory of Boolean for the key-set map.
 * Every call to create returns the same instance, held in InstanceHolder and built on first use.
 */
package com.dalvovex.wufang.feature.chance;

import dagger.internal.Factory;

public final class ToolsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ToolsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToolsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ToolsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToolsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
