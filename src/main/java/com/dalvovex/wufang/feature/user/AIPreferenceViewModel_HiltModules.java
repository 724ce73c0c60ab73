/*
 * Registers AIPreferenceViewModel in Hilt's view model maps under a LazyClassKey, which keys
 * entries by class name instead of a loaded Class.
 */
package com.dalvovex.wufang.feature.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AIPreferenceViewModel_HiltModules {
  private AIPreferenceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the injected view model itself, upcast to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AIPreferenceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AIPreferenceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key matters here; the constant true marks the class as one Hilt may create.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AIPreferenceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
