/*
 * Builds MayerMultipleViewModel for Dagger from a single DashboardRepository provider. create()
 * wraps the provider, and get() reads it and passes the repository to newInstance, which runs the
 * constructor.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MayerMultipleViewModel_Factory implements Factory<MayerMultipleViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private MayerMultipleViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MayerMultipleViewModel get() {
    // Because the provider is read anew on each call, every get() returns a separate ViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static MayerMultipleViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new MayerMultipleViewModel_Factory(repositoryProvider);
  }

  public static MayerMultipleViewModel newInstance(DashboardRepository repository) {
    return new MayerMultipleViewModel(repository);
  }
}
