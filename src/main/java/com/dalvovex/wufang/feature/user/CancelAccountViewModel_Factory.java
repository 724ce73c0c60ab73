/*
 * Builds CancelAccountViewModel instances for Dagger: get() takes a UserRepository from the held
 * provider and forwards it to newInstance, which runs the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CancelAccountViewModel_Factory implements Factory<CancelAccountViewModel> {
  /**
   * Consulted on every get(); sharing of one repository depends on the provider's scoping, not on
   * this class.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private CancelAccountViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CancelAccountViewModel get() {
    // Constructs a fresh view model per call; no result is cached.
    return newInstance(userRepositoryProvider.get());
  }

  public static CancelAccountViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new CancelAccountViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have a UserRepository.
   */
  public static CancelAccountViewModel newInstance(UserRepository userRepository) {
    return new CancelAccountViewModel(userRepository);
  }
}
