/*
 * Registers MayerMultipleViewModel in Hilt's ViewModel maps through two Dagger modules keyed by
 * the class. KeyModule places true in the key-set map, flagging the class as a Hilt ViewModel.
 * BindsModule maps the same key to the MayerMultipleViewModel instance that Dagger builds, as a
 * ViewModel.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MayerMultipleViewModel_HiltModules {
  private MayerMultipleViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MayerMultipleViewModel.class)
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
    @LazyClassKey(MayerMultipleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MayerMultipleViewModel vm);
  }
}
