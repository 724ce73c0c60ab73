/*
 * Builds OptionsVolumeDetailViewModel objects for Dagger. It holds providers for a
 * DashboardRepository and a SavedStateHandle, and each get() pulls one value from each provider
 * and passes the pair to the constructor through newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OptionsVolumeDetailViewModel_Factory implements Factory<OptionsVolumeDetailViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private OptionsVolumeDetailViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OptionsVolumeDetailViewModel get() {
    // The arguments are evaluated left to right, so the repository is obtained before the
    // SavedStateHandle. Each call creates a separate ViewModel.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static OptionsVolumeDetailViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OptionsVolumeDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static, so the ViewModel can be constructed from a repository and handle without creating a
   * factory.
   */
  public static OptionsVolumeDetailViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new OptionsVolumeDetailViewModel(repository, savedStateHandle);
  }
}
