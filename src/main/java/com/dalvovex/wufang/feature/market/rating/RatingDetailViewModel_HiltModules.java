/*
 * Adds RatingDetailViewModel to Hilt's ViewModel map. BindsModule maps the class key to the
 * instance binding, and KeyModule contributes that key to the key set so lookup can happen without
 * creating the ViewModel. Both modules use the same LazyClassKey, so the two entries stay paired.
 */
package com.dalvovex.wufang.feature.market.rating;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RatingDetailViewModel_HiltModules {
  /**
   * This class is only a container for the modules and has no instances.
   */
  private RatingDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RatingDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RatingDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RatingDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key decides membership, so a constant true is enough.
      return true;
    }
  }
}
