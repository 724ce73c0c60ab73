/*
 * Registers AiAnalysisViewModel with Hilt's view model lookup through two map entries, both keyed
 * lazily by its class name.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AiAnalysisViewModel_HiltModules {
  private AiAnalysisViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the instance to the view model map so Hilt can build it when this class is asked for.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AiAnalysisViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AiAnalysisViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks the class as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AiAnalysisViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
