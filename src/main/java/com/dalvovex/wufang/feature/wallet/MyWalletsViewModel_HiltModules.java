/*
 * Registers MyWalletsViewModel with Hilt's view model lookup through two modules that share one
 * lazy class key. BindsModule puts the view model into the HiltViewModelMap. KeyModule adds a true
 * flag under the same key to the key set, so both maps must stay keyed by the same class.
 */
package com.dalvovex.wufang.feature.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyWalletsViewModel_HiltModules {
  private MyWalletsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyWalletsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MyWalletsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyWalletsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
