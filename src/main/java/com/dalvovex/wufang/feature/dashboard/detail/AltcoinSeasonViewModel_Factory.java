/*
 * Builds AltcoinSeasonViewModel instances for Dagger from a single dashboard repository provider;
 * get resolves the provider and passes the result to newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AltcoinSeasonViewModel_Factory implements Factory<AltcoinSeasonViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private AltcoinSeasonViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AltcoinSeasonViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AltcoinSeasonViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new AltcoinSeasonViewModel_Factory(repositoryProvider);
  }

  /**
   * Usable without a provider when a repository is already in hand.
   */
  public static AltcoinSeasonViewModel newInstance(DashboardRepository repository) {
    return new AltcoinSeasonViewModel(repository);
  }
}
