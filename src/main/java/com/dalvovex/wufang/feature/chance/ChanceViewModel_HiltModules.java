/*
 * Registers ChanceViewModel in Hilt's view model map. BindsModule maps a lazy class key to the
 * injected instance, typed as ViewModel, and KeyModule adds the same class-name key, with the
 * value true, to the key set.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChanceViewModel_HiltModules {
  /**
   * Private constructor, because this class only holds the nested modules.
   */
  private ChanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChanceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChanceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
