/*
 * Builds AccountSecurityViewModel instances for Dagger: get() pulls a UserRepository from the
 * stored provider and hands it to newInstance, which invokes the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountSecurityViewModel_Factory implements Factory<AccountSecurityViewModel> {
  /**
   * Read on each get(); whether repositories are shared across view models depends on how this
   * provider is scoped.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private AccountSecurityViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AccountSecurityViewModel get() {
    // A new view model results from every call; this factory keeps no instance.
    return newInstance(userRepositoryProvider.get());
  }

  public static AccountSecurityViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new AccountSecurityViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Lets callers with an already resolved repository build the view model without a provider.
   */
  public static AccountSecurityViewModel newInstance(UserRepository userRepository) {
    return new AccountSecurityViewModel(userRepository);
  }
}
