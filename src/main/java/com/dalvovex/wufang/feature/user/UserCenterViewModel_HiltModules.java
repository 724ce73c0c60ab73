/*
 * Registers UserCenterViewModel with Hilt's view model lookup. BindsModule maps the class key to
 * the injected instance. KeyModule adds the same class key to the key set so the class is listed.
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
public final class UserCenterViewModel_HiltModules {
  private UserCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserCenterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserCenterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here; the constant true is just the stored value.
      return true;
    }
  }
}
