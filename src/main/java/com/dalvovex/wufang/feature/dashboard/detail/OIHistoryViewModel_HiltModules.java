/*
 * Registers OIHistoryViewModel in Hilt's ViewModel maps through two Dagger modules keyed by the
 * class. KeyModule adds true to the key-set map so Hilt treats the class as a ViewModel it
 * manages. BindsModule maps that key to the OIHistoryViewModel instance Dagger builds, typed as
 * ViewModel.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OIHistoryViewModel_HiltModules {
  private OIHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OIHistoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OIHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OIHistoryViewModel vm);
  }
}
