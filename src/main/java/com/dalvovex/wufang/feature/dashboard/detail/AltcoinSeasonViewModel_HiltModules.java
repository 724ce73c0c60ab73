/*
 * Registers AltcoinSeasonViewModel with Hilt's view model lookup through two map entries, both
 * keyed lazily by its class name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AltcoinSeasonViewModel_HiltModules {
  private AltcoinSeasonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the instance to the view model map so Hilt can create it when this class is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AltcoinSeasonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AltcoinSeasonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only records the class in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AltcoinSeasonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
