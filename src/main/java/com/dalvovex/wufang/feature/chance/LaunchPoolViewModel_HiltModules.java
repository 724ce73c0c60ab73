/*
 * Registers LaunchPoolViewModel with Hilt: the abstract module binds it into the class-keyed
 * ViewModel map, while the other module adds its key to the key set.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchPoolViewModel_HiltModules {
  private LaunchPoolViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LaunchPoolViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LaunchPoolViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LaunchPoolViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed at true; what each entry carries is its key.
      return true;
    }
  }
}
