package com.dalvovex.wufang.feature.market.ecochain;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EcoChainViewModel_HiltModules {
  private EcoChainViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds EcoChainViewModel to the ViewModel map under its class-name key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EcoChainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EcoChainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts EcoChainViewModel into the key set. true is the only value ever provided.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EcoChainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
