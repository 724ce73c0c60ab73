package com.dalvovex.wufang.feature.market.ecochain;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EooChainViewModel_HiltModules {
  private EooChainViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds EooChainViewModel to the ViewModel map under its class-name key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EooChainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EooChainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts EooChainViewModel into the key set. true is the only value ever provided.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EooChainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
