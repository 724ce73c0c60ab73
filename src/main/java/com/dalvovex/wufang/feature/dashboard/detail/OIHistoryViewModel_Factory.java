/*
 * Builds OIHistoryViewModel for Dagger from a DashboardRepository and a SavedStateHandle. create()
 * keeps a provider for each dependency. get() takes one value from each provider and passes both
 * to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OIHistoryViewModel_Factory implements Factory<OIHistoryViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private OIHistoryViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OIHistoryViewModel get() {
    // Both providers are queried on every call, so each get() yields a new ViewModel. The
    // arguments go repository first, then handle, as the constructor expects.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static OIHistoryViewModel_Factory create(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OIHistoryViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the ViewModel directly from ready values, bypassing the providers.
   */
  public static OIHistoryViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new OIHistoryViewModel(repository, savedStateHandle);
  }
}
