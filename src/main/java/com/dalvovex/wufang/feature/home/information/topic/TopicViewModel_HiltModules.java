/*
 * Declares two Dagger modules that register TopicViewModel with Hilt's ViewModel maps under a lazy
 * class key. KeyModule adds the class to the key set, and BindsModule maps the same key to the
 * TopicViewModel binding typed as ViewModel.
 */
package com.dalvovex.wufang.feature.home.information.topic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TopicViewModel_HiltModules {
  private TopicViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TopicViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key carries meaning; the value is a fixed true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TopicViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TopicViewModel topicViewModel);
  }
}
