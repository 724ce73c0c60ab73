/*
 * Builds FundingRateHistoryViewModel for Dagger from a DashboardRepository and a SavedStateHandle.
 * create() stores one provider for each dependency. get() pulls a value from both providers and
 * passes them to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FundingRateHistoryViewModel_Factory implements Factory<FundingRateHistoryViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private FundingRateHistoryViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FundingRateHistoryViewModel get() {
    // Both providers are asked again on every call, so each get() returns a new ViewModel. The
    // repository comes first and the handle second, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static FundingRateHistoryViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FundingRateHistoryViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller build the ViewModel from values it already has, with no providers involved.
   */
  public static FundingRateHistoryViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new FundingRateHistoryViewModel(repository, savedStateHandle);
  }
}
