/*
 * create wraps a provider of the repository; each get() asks that provider for a repository and
 * hands it to newInstance, which calls the DashboardViewModel constructor directly and can also be
 * used without any provider.
 */
package com.dalvovex.wufang.feature.dashboard;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a DashboardViewModel from one provider, making a new instance on every get().
 */
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private DashboardViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The repository is fetched anew on every call.
    return newInstance(repositoryProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<DashboardRepository> repositoryProvider) {
    return new DashboardViewModel_Factory(repositoryProvider);
  }

  public static DashboardViewModel newInstance(DashboardRepository repository) {
    return new DashboardViewModel(repository);
  }
}
