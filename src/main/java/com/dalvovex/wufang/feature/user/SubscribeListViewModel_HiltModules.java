/*
 * Registers SubscribeListViewModel with Hilt's view model lookup through two Dagger modules keyed
 * by the same class. BindsModule puts the injected instance into the ViewModel map, and KeyModule
 * adds the class to the key set.
 */
package com.dalvovex.wufang.feature.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscribeListViewModel_HiltModules {
  private SubscribeListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscribeListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscribeListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscribeListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the constant true is just the stored value.
      return true;
    }
  }
}
