/*
 * Registers InfViewModel with Hilt's view-model lookup through two map entries, both keyed by the
 * InfViewModel class. BindsModule maps that key to the instance as a ViewModel, and KeyModule adds
 * the key to the key set.
 */
package com.dalvovex.wufang.feature.home.information;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing modules that bind {@link InfViewModel} to values in a map.
 */
public final class InfViewModel_HiltModules {
  private InfViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InfViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InfViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InfViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant value carries no information; the entry's presence under this key is what
      // this method adds.
      return true;
    }
  }
}
