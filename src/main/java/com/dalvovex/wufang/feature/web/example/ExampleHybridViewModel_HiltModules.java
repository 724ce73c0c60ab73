package com.dalvovex.wufang.feature.web.example;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExampleHybridViewModel_HiltModules {
  private ExampleHybridViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places ExampleHybridViewModel in the Hilt ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ExampleHybridViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExampleHybridViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true and only marks ExampleHybridViewModel as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ExampleHybridViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
