/*
 * Registers ExchangeRateDetailViewModel with Hilt's view-model lookup. BindsModule puts the view
 * model into the class-keyed ViewModel map, and KeyModule puts true under the same key in the key
 * set used to tell which classes Hilt can inject.
 */
package com.dalvovex.wufang.feature.chance.exchange;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExchangeRateDetailViewModel_HiltModules {
  private ExchangeRateDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExchangeRateDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExchangeRateDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExchangeRateDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
