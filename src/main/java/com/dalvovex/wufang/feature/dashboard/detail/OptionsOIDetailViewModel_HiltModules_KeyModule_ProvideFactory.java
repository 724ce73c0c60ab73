/*
 * Exposes the KeyModule map value for OptionsOIDetailViewModel as a Factory<Boolean>. create()
 * returns a single shared instance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import dagger.internal.Factory;

/**
 * @see OptionsOIDetailViewModel
 */
public final class OptionsOIDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide() is boxed into a Boolean here.
    return provide();
  }

  public static OptionsOIDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized once, on first use, so repeated calls return the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OptionsOIDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OptionsOIDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OptionsOIDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
