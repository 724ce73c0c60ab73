/*
 * Registers PriceAlertViewModel with Hilt through two modules. BindsModule maps its lazy class key
 * to the instance in the ViewModel map, and KeyModule adds true under that key to the key set Hilt
 * reads to decide which classes it may inject.
 */
package com.dalvovex.wufang.feature.chance.pricealert;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PriceAlertViewModel_HiltModules {
  private PriceAlertViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PriceAlertViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PriceAlertViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PriceAlertViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
