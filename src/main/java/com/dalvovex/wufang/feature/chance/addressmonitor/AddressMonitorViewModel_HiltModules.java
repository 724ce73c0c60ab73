/*
 * Registers AddressMonitorViewModel with Hilt's view model maps through two Dagger modules.
 * BindsModule puts the view model binding under its class key, and KeyModule puts the same class
 * key, with a true marker, into the key set.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddressMonitorViewModel_HiltModules {
  private AddressMonitorViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddressMonitorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddressMonitorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddressMonitorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence flag; the class key carries the meaning.
      return true;
    }
  }
}
