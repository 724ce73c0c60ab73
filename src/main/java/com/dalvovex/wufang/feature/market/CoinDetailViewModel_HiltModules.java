/*
 * Declares two Dagger modules that register CoinDetailViewModel with Hilt's ViewModel maps under a
 * lazy class key. KeyModule puts the class into the key set, and BindsModule maps the same key to
 * the CoinDetailViewModel binding typed as ViewModel.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoinDetailViewModel_HiltModules {
  private CoinDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoinDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry exists for its key; the value is a fixed true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoinDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CoinDetailViewModel coinDetailViewModel);
  }
}
