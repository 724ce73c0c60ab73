/*
 * Registers AuthScanViewModel with Hilt's view model maps through two Dagger modules. BindsModule
 * maps the class key to the view model binding, and KeyModule adds the same class key, with a true
 * marker, to the key set.
 */
package com.dalvovex.wufang.feature.chance.authscan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthScanViewModel_HiltModules {
  private AuthScanViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthScanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AuthScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthScanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of this entry matters; the value itself is never varied.
      return true;
    }
  }
}
