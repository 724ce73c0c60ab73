/*
 * Registers BubbleIndexViewModel with Hilt's view model lookup through two map entries, both keyed
 * lazily by its class name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BubbleIndexViewModel_HiltModules {
  private BubbleIndexViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places the instance in the view model map so Hilt can build it on request for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BubbleIndexViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BubbleIndexViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks the class as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BubbleIndexViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
