/*
 * Registers FollowViewModel in Hilt's view model multibindings through two Dagger modules keyed by
 * its class. BindsModule maps the key to the injected instance typed as ViewModel. KeyModule adds
 * the same key to the key set.
 */
package com.dalvovex.wufang.feature.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FollowViewModel_HiltModules {
  private FollowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FollowViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FollowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FollowViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker value; the map entry's key is what registers the class.
      return true;
    }
  }
}
