/*
 * Builds GrayscaleHoldingsViewModel for Dagger from a single DashboardRepository provider.
 * create() wraps the provider, and get() reads it and hands the repository to newInstance, which
 * calls the constructor.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import com.dalvovex.wufang.domain.repository.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GrayscaleHoldingsViewModel_Factory implements Factory<GrayscaleHoldingsViewModel> {
  private final Provider<DashboardRepository> repositoryProvider;

  private GrayscaleHoldingsViewModel_Factory(Provider<DashboardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GrayscaleHoldingsViewModel get() {
    // The provider is read on every call, so each get() produces a fresh ViewModel rather than a
    // cached one.
    return newInstance(repositoryProvider.get());
  }

  public static GrayscaleHoldingsViewModel_Factory create(
      Provider<DashboardRepository> repositoryProvider) {
    return new GrayscaleHoldingsViewModel_Factory(repositoryProvider);
  }

  public static GrayscaleHoldingsViewModel newInstance(DashboardRepository repository) {
    return new GrayscaleHoldingsViewModel(repository);
  }
}
