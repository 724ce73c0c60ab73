/*
 * Builds GrayscalePremiumViewModel for Dagger from one DashboardRepository provider. create()
 * stores that provider, and get() reads it and passes the repository to newInstance, which invokes
 * the constructor.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GrayscalePremiumViewModel_Factory implements Factory<GrayscalePremiumViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private GrayscalePremiumViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GrayscalePremiumViewModel get() {
    // The provider is consulted on each call, so every get() yields a newly constructed ViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static GrayscalePremiumViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new GrayscalePremiumViewModel_Factory(repositoryProvider);
  }

  public static GrayscalePremiumViewModel newInstance(DashboardRepository repository) {
    return new GrayscalePremiumViewModel(repository);
  }
}
