/*
 * Registers MarketOverviewViewModel with Hilt's view-model multibindings. BindsModule contributes
 * the class as a ViewModel into the HiltViewModelMap. KeyModule contributes a true flag to the key
 * set, and both use the same class key.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketOverviewViewModel_HiltModules {
  private MarketOverviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MarketOverviewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MarketOverviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MarketOverviewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A presence marker only; the MarketOverviewViewModel.class key is what the key set records.
      return true;
    }
  }
}
