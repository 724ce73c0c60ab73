/*
 * Registers WhaleViewModel in Hilt's view-model maps through two Dagger modules sharing one lazy
 * class key. BindsModule maps the instance as a ViewModel in the HiltViewModelMap. KeyModule adds
 * a constant true entry to the key set.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WhaleViewModel_HiltModules {
  private WhaleViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WhaleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WhaleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WhaleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
