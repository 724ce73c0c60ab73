package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds FollowListViewModel on demand; every get() call asks the repository provider again rather
 * than reusing one instance.
 */
public final class FollowListViewModel_Factory implements Factory<FollowListViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private FollowListViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FollowListViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static FollowListViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new FollowListViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Builds directly from an instance that is already resolved, skipping the provider.
   */
  public static FollowListViewModel newInstance(UserRepository userRepository) {
    return new FollowListViewModel(userRepository);
  }
}
