/*
 * Registers SubscriptionTabListViewModel with Hilt's view model lookup through two Dagger modules
 * keyed by the class. BindsModule places the injected view model in the ViewModel map, and
 * KeyModule places the same class key in the key set.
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
public final class SubscriptionTabListViewModel_HiltModules {
  private SubscriptionTabListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionTabListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscriptionTabListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionTabListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true is only a placeholder value; what counts is that the key is present.
      return true;
    }
  }
}
