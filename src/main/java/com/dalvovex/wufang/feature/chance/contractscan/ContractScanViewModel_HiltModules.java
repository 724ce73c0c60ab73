/*
 * Registers ContractScanViewModel with Hilt's view-model map through two modules. BindsModule maps
 * the class key to the view model instance, and KeyModule adds the same key to the key set Hilt
 * checks to know the class can be injected.
 */
package com.dalvovex.wufang.feature.chance.contractscan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContractScanViewModel_HiltModules {
  private ContractScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContractScanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ContractScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContractScanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
