/*
 * Enters VersionServiceImpl into Hilt's ViewModel multibinding maps using two modules. BindsModule
 * maps the class key to the ViewModel binding itself, and KeyModule adds the same class key to the
 * key set with the value true. Both modules use @LazyClassKey, so the map keys are class names
 * rather than Class objects.
 */
package com.dalvovex.wufang.data.repository;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VersionServiceImpl_HiltModules {
  private VersionServiceImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VersionServiceImpl.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VersionServiceImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence in this map matters to the key set, so the value is a constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VersionServiceImpl.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      boolean provideResult = true;

      return provideResult;
    }
  }
}
