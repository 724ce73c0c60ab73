/*
 * Registers ChainDetailViewModel with Hilt's ViewModel map through two Dagger modules. BindsModule
 * puts the instance binding under a lazily resolved class key. KeyModule adds the same key to the
 * key set, so the ViewModel can be looked up before any instance exists.
 */
package com.dalvovex.wufang.feature.market.ecochain;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChainDetailViewModel_HiltModules {
  /**
   * The outer class only groups the two nested modules and is never instantiated.
   */
  private ChainDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChainDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChainDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChainDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Set membership comes from the class key, so the value is a constant true.
      return true;
    }
  }
}
