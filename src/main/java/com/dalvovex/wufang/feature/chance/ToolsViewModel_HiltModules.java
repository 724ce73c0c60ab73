/*
 * Two Dagger modules register ToolsViewModel with Hilt under the same LazyClassKey. BindsModule
 * puts the instance into the ViewModel map, KeyModule puts true into the key set, and private
 * constructors keep all three classes uninstantiable.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ToolsViewModel_HiltModules {
  private ToolsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ToolsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ToolsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ToolsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
