/*
 * Registers FlashViewModel with Hilt's view-model support. BindsModule maps its class key to the
 * injected instance, and KeyModule adds the same key to the key set.
 */
package com.dalvovex.wufang.feature.home.information.flash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlashViewModel_HiltModules {
  private FlashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FlashViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The result is always true, because the map entry only marks the key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FlashViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
