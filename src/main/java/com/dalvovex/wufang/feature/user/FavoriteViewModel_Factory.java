/*
 * Builds FavoriteViewModel instances for Dagger: get() takes a UserRepository from the held
 * provider and hands it to newInstance, which invokes the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoriteViewModel_Factory implements Factory<FavoriteViewModel> {
  /**
   * Read on each get(); the provider's scoping decides whether repositories are shared.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private FavoriteViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // Each call produces a new view model; none is kept.
    return newInstance(userRepositoryProvider.get());
  }

  public static FavoriteViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new FavoriteViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Builds directly from an already resolved UserRepository, without a provider.
   */
  public static FavoriteViewModel newInstance(UserRepository userRepository) {
    return new FavoriteViewModel(userRepository);
  }
}
