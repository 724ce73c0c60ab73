package com.dalvovex.wufang.feature.web.funding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FundingListWebModel_HiltModules {
  private FundingListWebModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places FundingListWebModel in the Hilt ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FundingListWebModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FundingListWebModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true and only marks FundingListWebModel as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FundingListWebModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
