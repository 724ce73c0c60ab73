/*
 * Registers ContractDataDetailViewModel with Hilt's view model lookup through two map entries,
 * both keyed lazily by its class name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContractDataDetailViewModel_HiltModules {
  private ContractDataDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the instance to the view model map so Hilt can create it whenever this class is
     * requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ContractDataDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ContractDataDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only records that the class belongs to the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ContractDataDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
