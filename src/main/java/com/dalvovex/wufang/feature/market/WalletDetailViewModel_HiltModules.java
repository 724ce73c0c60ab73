/*
 * Registers WalletDetailViewModel with Hilt's view-model multibindings. BindsModule puts the
 * class, bound as a ViewModel, into the HiltViewModelMap. KeyModule puts a true marker into the
 * key set under the same class key, so the two entries correspond.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletDetailViewModel_HiltModules {
  private WalletDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WalletDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is a marker only; the WalletDetailViewModel.class key is what the key set
      // records.
      return true;
    }
  }
}
