package com.dalvovex.wufang.feature.web.base;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GenericHybridWebViewModel_HiltModules {
  private GenericHybridWebViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places GenericHybridWebViewModel in the Hilt ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GenericHybridWebViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GenericHybridWebViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true and only marks GenericHybridWebViewModel as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GenericHybridWebViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
