/*
 * Builds Volume24hViewModel objects for Dagger. It holds a DashboardRepository provider and a
 * SavedStateHandle provider, and each get() draws one value from each provider for the constructor
 * through newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Volume24hViewModel_Factory implements Factory<Volume24hViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private Volume24hViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public Volume24hViewModel get() {
    // Arguments are evaluated left to right, so the repository is fetched first. Every call
    // produces a new ViewModel.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static Volume24hViewModel_Factory create(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new Volume24hViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static, so the ViewModel can be built from dependencies already in hand.
   */
  public static Volume24hViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new Volume24hViewModel(repository, savedStateHandle);
  }
}
