/*
 * Builds FavoriteListViewModel instances for Dagger: get() obtains a UserRepository from the
 * stored provider and gives it to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoriteListViewModel_Factory implements Factory<FavoriteListViewModel> {
  /**
   * Queried per get(); repository sharing across view models follows the provider's scoping.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private FavoriteListViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FavoriteListViewModel get() {
    // A fresh view model is constructed on each call, with no caching.
    return newInstance(userRepositoryProvider.get());
  }

  public static FavoriteListViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new FavoriteListViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Static route for callers that already hold a UserRepository.
   */
  public static FavoriteListViewModel newInstance(UserRepository userRepository) {
    return new FavoriteListViewModel(userRepository);
  }
}
