/*
 * Builds FollowViewModel instances for Dagger: create stores a UserRepository provider, and each
 * get call resolves a repository from it and hands it to newInstance, which calls the constructor
 * directly.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FollowViewModel_Factory implements Factory<FollowViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private FollowViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FollowViewModel get() {
    // Each call constructs a new FollowViewModel; this factory keeps no instance between calls.
    return newInstance(userRepositoryProvider.get());
  }

  public static FollowViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new FollowViewModel_Factory(userRepositoryProvider);
  }

  public static FollowViewModel newInstance(UserRepository userRepository) {
    return new FollowViewModel(userRepository);
  }
}
