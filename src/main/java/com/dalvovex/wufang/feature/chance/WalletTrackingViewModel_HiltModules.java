/*
 * Declares how Hilt finds WalletTrackingViewModel. BindsModule maps its class key to the instance
 * typed as ViewModel, and KeyModule maps the same key to true in the key set. Both use the same
 * LazyClassKey, so the two entries match up.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletTrackingViewModel_HiltModules {
  private WalletTrackingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletTrackingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WalletTrackingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletTrackingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
