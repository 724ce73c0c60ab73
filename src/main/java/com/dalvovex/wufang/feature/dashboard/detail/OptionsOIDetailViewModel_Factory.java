/*
 * Builds OptionsOIDetailViewModel objects for Dagger. It stores a DashboardRepository provider and
 * a SavedStateHandle provider, and each get() draws one value from each provider and hands both to
 * the constructor through newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OptionsOIDetailViewModel_Factory implements Factory<OptionsOIDetailViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private OptionsOIDetailViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OptionsOIDetailViewModel get() {
    // The repository provider is queried first because arguments are evaluated left to right.
    // Every call yields a fresh ViewModel.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static OptionsOIDetailViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OptionsOIDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point for building the ViewModel directly from dependencies already in hand.
   */
  public static OptionsOIDetailViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new OptionsOIDetailViewModel(repository, savedStateHandle);
  }
}
