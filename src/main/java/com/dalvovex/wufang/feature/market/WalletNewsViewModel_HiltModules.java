/*
 * Registers WalletNewsViewModel with Hilt's view-model multibindings. BindsModule adds the class,
 * bound as a ViewModel, to the HiltViewModelMap. KeyModule adds a true marker under the same class
 * key to the key set.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletNewsViewModel_HiltModules {
  private WalletNewsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletNewsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WalletNewsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletNewsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant marker; only the WalletNewsViewModel.class key carries meaning in the key set.
      return true;
    }
  }
}
