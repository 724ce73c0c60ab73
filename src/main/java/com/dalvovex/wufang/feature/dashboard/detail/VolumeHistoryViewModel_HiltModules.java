/*
 * Registers VolumeHistoryViewModel with Hilt through two Dagger modules keyed by the view model
 * class. BindsModule puts the constructed instance into the HiltViewModelMap as a ViewModel.
 * KeyModule adds a true entry under the same key to the map marked KeySet, so both annotations
 * must name the same class.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VolumeHistoryViewModel_HiltModules {
  private VolumeHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VolumeHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VolumeHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VolumeHistoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
