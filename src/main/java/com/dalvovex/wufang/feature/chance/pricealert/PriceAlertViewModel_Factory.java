/*
 * Builds a PriceAlertViewModel from a tools repository and a user repository. create stores the
 * providers, and get reads both on each call and hands them to newInstance, which calls the
 * constructor.
 */
package com.dalvovex.wufang.feature.chance.pricealert;

import com.dalvovex.wufang.domain.repository.ToolsRepository;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PriceAlertViewModel_Factory implements Factory<PriceAlertViewModel> {
  private final Provider<ToolsRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private PriceAlertViewModel_Factory(Provider<ToolsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PriceAlertViewModel get() {
    // Makes a new view model per call, and repositoryProvider feeds the ToolsRepository parameter,
    // so the two arguments must stay in this order.
    return newInstance(repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static PriceAlertViewModel_Factory create(Provider<ToolsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PriceAlertViewModel_Factory(repositoryProvider, userRepositoryProvider);
  }

  public static PriceAlertViewModel newInstance(ToolsRepository repository,
      UserRepository userRepository) {
    return new PriceAlertViewModel(repository, userRepository);
  }
}
