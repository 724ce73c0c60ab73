/*
 * Supplies WalletTrackingViewModel objects to Dagger. create stores a Provider of ToolsRepository,
 * and each get fetches a repository from it and hands it to newInstance, which calls the
 * constructor.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.domain.repository.ToolsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletTrackingViewModel_Factory implements Factory<WalletTrackingViewModel> {
  private final Provider<ToolsRepository> repositoryProvider;

  private WalletTrackingViewModel_Factory(Provider<ToolsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletTrackingViewModel get() {
    // A new ViewModel is built on each get; the factory itself keeps no cache.
    return newInstance(repositoryProvider.get());
  }

  public static WalletTrackingViewModel_Factory create(
      Provider<ToolsRepository> repositoryProvider) {
    return new WalletTrackingViewModel_Factory(repositoryProvider);
  }

  public static WalletTrackingViewModel newInstance(ToolsRepository repository) {
    return new WalletTrackingViewModel(repository);
  }
}
