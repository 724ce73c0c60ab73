/*
 * Registers ReportArticleDetailViewModel with Hilt's view model map. BindsModule binds the view
 * model into the @HiltViewModelMap map under a class-name key. KeyModule puts the same key into
 * the @HiltViewModelMap.KeySet map with the constant true.
 */
package com.dalvovex.wufang.feature.author;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportArticleDetailViewModel_HiltModules {
  private ReportArticleDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportArticleDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReportArticleDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportArticleDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
