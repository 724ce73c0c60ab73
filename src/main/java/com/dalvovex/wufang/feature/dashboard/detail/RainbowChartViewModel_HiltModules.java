/*
 * Registers RainbowChartViewModel with Hilt's ViewModel maps through two Dagger modules, each
 * keyed by the class name through @LazyClassKey.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RainbowChartViewModel_HiltModules {
  private RainbowChartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RainbowChartViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RainbowChartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RainbowChartViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
