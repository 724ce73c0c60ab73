/*
 * Declares two Dagger modules that register ExchangeDetailViewModel with Hilt's ViewModel maps
 * under a lazy class key. KeyModule places the class in the key set, and BindsModule maps the same
 * key to the ExchangeDetailViewModel binding typed as ViewModel.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExchangeDetailViewModel_HiltModules {
  private ExchangeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExchangeDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The registration lies in the key; the value is a fixed true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExchangeDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExchangeDetailViewModel exchangeDetailViewModel);
  }
}
