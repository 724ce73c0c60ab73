/*
 * Builds FearGreedViewModel instances for Dagger from a single dashboard repository provider; get
 * resolves the provider and passes the result to newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FearGreedViewModel_Factory implements Factory<FearGreedViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private FearGreedViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FearGreedViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FearGreedViewModel_Factory create(Provider<DashboardRepository> repositoryProvider) {
    return new FearGreedViewModel_Factory(repositoryProvider);
  }

  /**
   * Usable without a provider when a repository is already at hand.
   */
  public static FearGreedViewModel newInstance(DashboardRepository repository) {
    return new FearGreedViewModel(repository);
  }
}
