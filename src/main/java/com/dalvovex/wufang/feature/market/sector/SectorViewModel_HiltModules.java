/*
 * Registers SectorViewModel with Hilt's view model lookup. BindsModule puts the instance binding
 * into the view model map under the class key, and KeyModule lists that same key.
 */
package com.dalvovex.wufang.feature.market.sector;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SectorViewModel_HiltModules {
  private SectorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SectorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SectorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true value is only a placeholder, because Hilt reads just the keys of this set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SectorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
