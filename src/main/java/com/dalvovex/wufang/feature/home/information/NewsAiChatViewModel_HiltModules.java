/*
 * Registers NewsAiChatViewModel with Hilt's view-model lookup through two map entries, both keyed
 * by the NewsAiChatViewModel class. BindsModule maps that key to the instance typed as ViewModel,
 * and KeyModule places the same key into the key set.
 */
package com.dalvovex.wufang.feature.home.information;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing modules that bind {@link NewsAiChatViewModel} to values in a map.
 */
public final class NewsAiChatViewModel_HiltModules {
  private NewsAiChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewsAiChatViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewsAiChatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewsAiChatViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true carries no information; only the key entry under NewsAiChatViewModel
      // matters.
      return true;
    }
  }
}
