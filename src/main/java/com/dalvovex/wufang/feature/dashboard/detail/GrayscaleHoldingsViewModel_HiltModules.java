/*
 * Registers GrayscaleHoldingsViewModel in Hilt's ViewModel maps through two Dagger modules keyed
 * by the class. KeyModule puts true into the key-set map, marking the class as a Hilt ViewModel.
 * BindsModule maps the same key to the GrayscaleHoldingsViewModel instance that Dagger builds,
 * exposed as ViewModel.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GrayscaleHoldingsViewModel_HiltModules {
  private GrayscaleHoldingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GrayscaleHoldingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GrayscaleHoldingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GrayscaleHoldingsViewModel vm);
  }
}
