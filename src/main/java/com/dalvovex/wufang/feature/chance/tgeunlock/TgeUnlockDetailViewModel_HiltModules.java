/*
 * Registers TgeUnlockDetailViewModel with Hilt's view model map through two Dagger modules that
 * share the same lazy class key. BindsModule maps the key to the view model instance, and
 * KeyModule adds that key to a key set with the value true.
 */
package com.dalvovex.wufang.feature.chance.tgeunlock;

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
    "KotlinInternalInJava",
    "cast"
})
public final class TgeUnlockDetailViewModel_HiltModules {
  // The outer class only groups the two modules and cannot be instantiated.
  private TgeUnlockDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding through the ViewModel supertype reuses the view model's own injectable constructor,
     * so no method body is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TgeUnlockDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TgeUnlockDetailViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TgeUnlockDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
