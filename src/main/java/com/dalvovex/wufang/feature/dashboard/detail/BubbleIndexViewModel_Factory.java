/*
 * Builds BubbleIndexViewModel instances for Dagger from a single dashboard repository provider;
 * get resolves the provider and passes the result to newInstance.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BubbleIndexViewModel_Factory implements Factory<BubbleIndexViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private BubbleIndexViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BubbleIndexViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BubbleIndexViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new BubbleIndexViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers construct directly from a repository they already hold.
   */
  public static BubbleIndexViewModel newInstance(DashboardRepository repository) {
    return new BubbleIndexViewModel(repository);
  }
}
