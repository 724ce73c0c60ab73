/*
 * Supplies the KeyModule map value for OptionsOIAmountViewModel as a Factory<Boolean>, handing out
 * one shared instance from create().
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

/**
 * @see OptionsOIAmountViewModel
 */
public final class OptionsOIAmountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide() into a Boolean.
    return provide();
  }

  public static OptionsOIAmountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first access, so every call returns the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OptionsOIAmountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OptionsOIAmountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OptionsOIAmountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
