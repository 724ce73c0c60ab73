/*
 * Registers ExchangeViewModel with Hilt's view-model multibindings. BindsModule puts the class,
 * bound as a ViewModel, into the HiltViewModelMap. KeyModule puts a true flag into the key set
 * under the same class key, so the two entries line up.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExchangeViewModel_HiltModules {
  private ExchangeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExchangeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExchangeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExchangeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence marker; the ExchangeViewModel.class key is what the key set
      // records.
      return true;
    }
  }
}
