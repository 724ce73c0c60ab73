/*
 * Registers SubscribeTargetSearchViewModel for Hilt's view model lookup. Both modules use the view
 * model class as the map key. BindsModule maps that key to the injected instance, and KeyModule
 * records the key in Hilt's key set.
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
public final class SubscribeTargetSearchViewModel_HiltModules {
  private SubscribeTargetSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscribeTargetSearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscribeTargetSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscribeTargetSearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no information of its own; adding the class as a key is what has
      // effect.
      return true;
    }
  }
}
