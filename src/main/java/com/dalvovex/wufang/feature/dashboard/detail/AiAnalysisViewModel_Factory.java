/*
 * Builds AiAnalysisViewModel instances for Dagger from a dashboard repository and a
 * SavedStateHandle, both taken from providers at creation time. create wraps the two providers,
 * and get resolves both and hands them to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AiAnalysisViewModel_Factory implements Factory<AiAnalysisViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private AiAnalysisViewModel_Factory(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AiAnalysisViewModel get() {
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static AiAnalysisViewModel_Factory create(Provider<DashboardRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AiAnalysisViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Constructs straight from ready instances, bypassing the providers.
   */
  public static AiAnalysisViewModel newInstance(DashboardRepository repository,
      SavedStateHandle savedStateHandle) {
    return new AiAnalysisViewModel(repository, savedStateHandle);
  }
}
