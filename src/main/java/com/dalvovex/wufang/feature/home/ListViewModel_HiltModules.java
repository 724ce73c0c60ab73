/*
 * Registers ListViewModel with Hilt's view-model lookup through two map entries, both keyed by the
 * ListViewModel class. BindsModule maps that key to the instance as a ViewModel, and KeyModule
 * puts the same key into the key set.
 */
package com.dalvovex.wufang.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing modules that bind {@link ListViewModel} to values in a map.
 */
public final class ListViewModel_HiltModules {
  private ListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no information of its own; what this method adds is the key entry.
      return true;
    }
  }
}
