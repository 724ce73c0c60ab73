/*
 * Registers KOLDetailViewModel with Hilt through two modules keyed by @LazyClassKey. BindsModule
 * binds the view model into the @HiltViewModelMap map. KeyModule adds the same class key to the
 * matching key set with the value true.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KOLDetailViewModel_HiltModules {
  private KOLDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KOLDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(KOLDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KOLDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
