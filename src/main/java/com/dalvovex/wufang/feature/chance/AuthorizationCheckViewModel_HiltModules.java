/*
 * Registers AuthorizationCheckViewModel in Hilt's view model map through two Dagger modules.
 * BindsModule maps a lazy class key to the injected instance, typed as ViewModel. KeyModule adds
 * the same class-name key, with the value true, to the key set.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthorizationCheckViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only groups the modules.
   */
  private AuthorizationCheckViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthorizationCheckViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AuthorizationCheckViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthorizationCheckViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
