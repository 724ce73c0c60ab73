/*
 * Registers MessageTabViewModel in Hilt's view model multibindings using two Dagger modules keyed
 * by its class: BindsModule binds the injected instance into the map as a ViewModel, and KeyModule
 * enters the key into the key set.
 */
package com.dalvovex.wufang.feature.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageTabViewModel_HiltModules {
  private MessageTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessageTabViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MessageTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageTabViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the boolean serves as a marker.
      return true;
    }
  }
}
