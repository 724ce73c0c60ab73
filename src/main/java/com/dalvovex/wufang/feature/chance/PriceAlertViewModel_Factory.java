/*
 * Builds PriceAlertViewModel from a ToolsRepository and a UserRepository; create stores both
 * providers, and get resolves them on each call and passes them to newInstance in constructor
 * order.
 */
package com.dalvovex.wufang.feature.chance;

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

  /**
   * Every call makes a new view model; the argument order must follow the constructor, with the
   * tools repository first.
   */
  @Override
  public PriceAlertViewModel get() {
    return newInstance(repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static PriceAlertViewModel_Factory create(Provider<ToolsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PriceAlertViewModel_Factory(repositoryProvider, userRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both repositories.
   */
  public static PriceAlertViewModel newInstance(ToolsRepository repository,
      UserRepository userRepository) {
    return new PriceAlertViewModel(repository, userRepository);
  }
}
