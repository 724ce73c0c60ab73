/*
 * Adds RatingViewModel to Hilt's ViewModel map through a binds module and a key-set module. Both
 * modules share one LazyClassKey, so the instance binding and the key-set entry match.
 */
package com.dalvovex.wufang.feature.market.rating;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RatingViewModel_HiltModules {
  /**
   * Container for the two modules only, and never instantiated.
   */
  private RatingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RatingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RatingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RatingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key marks membership, so the value is fixed at true.
      return true;
    }
  }
}
