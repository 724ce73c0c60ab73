/*
 * Registers EmotionViewModel with Hilt's view-model support. BindsModule maps the class key to the
 * injected instance, and KeyModule marks the same key as present in the key set.
 */
package com.dalvovex.wufang.feature.home.information.emotion;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmotionViewModel_HiltModules {
  private EmotionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmotionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EmotionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, because only the key's presence in the key set matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EmotionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
