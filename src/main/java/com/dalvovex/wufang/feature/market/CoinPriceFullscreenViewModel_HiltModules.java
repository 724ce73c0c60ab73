/*
 * Declares two Dagger modules that register CoinPriceFullscreenViewModel with Hilt's ViewModel
 * maps under a lazy class key. KeyModule adds the class to the key set with a constant value, and
 * BindsModule maps the same key to the CoinPriceFullscreenViewModel binding typed as ViewModel.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoinPriceFullscreenViewModel_HiltModules {
  private CoinPriceFullscreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoinPriceFullscreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key is what registers the class; this value is a fixed true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoinPriceFullscreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CoinPriceFullscreenViewModel coinPriceFullscreenViewModel);
  }
}
