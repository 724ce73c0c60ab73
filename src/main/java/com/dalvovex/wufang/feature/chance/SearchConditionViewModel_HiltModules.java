/*
 * Registers SearchConditionViewModel with Hilt through two Dagger modules that share one
 * LazyClassKey. BindsModule maps the class to the instance typed as ViewModel, and KeyModule adds
 * the class to the key set.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchConditionViewModel_HiltModules {
  private SearchConditionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchConditionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchConditionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchConditionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Every entry in the key set holds true, so the class key tells entries apart, not the
      // value.
      return true;
    }
  }
}
