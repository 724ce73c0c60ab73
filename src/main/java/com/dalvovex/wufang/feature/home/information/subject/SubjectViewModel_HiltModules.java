/*
 * Registers SubjectViewModel with Hilt's view-model support. BindsModule maps its class key to the
 * injected instance, and KeyModule marks the same key as present in the key set.
 */
package com.dalvovex.wufang.feature.home.information.subject;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubjectViewModel_HiltModules {
  private SubjectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubjectViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubjectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value returned is always true, because the key's presence is what the key set records.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SubjectViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
