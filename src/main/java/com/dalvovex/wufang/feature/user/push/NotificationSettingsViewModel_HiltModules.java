/*
 * Registers NotificationSettingsViewModel with Hilt's view model lookup through two modules keyed
 * by the same lazy class key. BindsModule puts the view model itself into the HiltViewModelMap.
 * KeyModule puts a true flag under that same key into the key set, so both maps must stay keyed by
 * the same class.
 */
package com.dalvovex.wufang.feature.user.push;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationSettingsViewModel_HiltModules {
  private NotificationSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NotificationSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
