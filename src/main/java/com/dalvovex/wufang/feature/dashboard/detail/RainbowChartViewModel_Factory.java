/*
 * Builds RainbowChartViewModel objects for Dagger from a single DashboardRepository provider. Each
 * get() pulls one repository and passes it to the constructor through newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RainbowChartViewModel_Factory implements Factory<RainbowChartViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private RainbowChartViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RainbowChartViewModel get() {
    // The provider is consulted on each call, and each call yields a new ViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static RainbowChartViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new RainbowChartViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so code holding a repository can build the ViewModel without a factory.
   */
  public static RainbowChartViewModel newInstance(DashboardRepository repository) {
    return new RainbowChartViewModel(repository);
  }
}
