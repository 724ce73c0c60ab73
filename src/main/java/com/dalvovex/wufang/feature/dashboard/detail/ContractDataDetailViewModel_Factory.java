/*
 * Builds ContractDataDetailViewModel instances for Dagger from a dashboard repository and a
 * SavedStateHandle, each supplied by a provider. create stores the two providers, and get resolves
 * them and passes the results to newInstance, which calls the constructor in the same argument
 * order.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContractDataDetailViewModel_Factory implements Factory<ContractDataDetailViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ContractDataDetailViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ContractDataDetailViewModel get() {
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ContractDataDetailViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ContractDataDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Constructs from ready instances, skipping the providers entirely.
   */
  public static ContractDataDetailViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new ContractDataDetailViewModel(repository, savedStateHandle);
  }
}
