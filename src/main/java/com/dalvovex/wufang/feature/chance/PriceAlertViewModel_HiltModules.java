/*
 * Registers PriceAlertViewModel with Hilt: the abstract module binds it into the class-keyed
 * ViewModel map, and the other module adds its key to the key set.
 */
package com.dalvovex.wufang.feature.chance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PriceAlertViewModel_HiltModules {
  private PriceAlertViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(PriceAlertViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PriceAlertViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(PriceAlertViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed at true; each entry matters only through its key.
      return true;
    }
  }
}
