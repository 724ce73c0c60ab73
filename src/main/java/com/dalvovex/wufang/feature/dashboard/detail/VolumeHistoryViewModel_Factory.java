/*
 * Builds VolumeHistoryViewModel for Dagger from two providers, one for the dashboard repository
 * and one for the SavedStateHandle. The create method stores the providers, and each get call
 * reads both in constructor order and passes them to newInstance, the one place in this class
 * where the constructor is called.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VolumeHistoryViewModel_Factory implements Factory<VolumeHistoryViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private VolumeHistoryViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VolumeHistoryViewModel get() {
    // Each call reads both providers again and constructs a new view model, so no instance is
    // cached here.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VolumeHistoryViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VolumeHistoryViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static VolumeHistoryViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new VolumeHistoryViewModel(repository, savedStateHandle);
  }
}
