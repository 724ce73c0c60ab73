/*
 * Supplies MyWalletsViewModel instances. get pulls a UserRepository from the stored provider and
 * passes it to newInstance, which calls the constructor; create only stores the provider.
 */
package com.dalvovex.wufang.feature.wallet;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyWalletsViewModel_Factory implements Factory<MyWalletsViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private MyWalletsViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MyWalletsViewModel get() {
    // There is no caching, so each call builds a new view model with the repository the provider
    // returns at that moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static MyWalletsViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new MyWalletsViewModel_Factory(userRepositoryProvider);
  }

  public static MyWalletsViewModel newInstance(UserRepository userRepository) {
    return new MyWalletsViewModel(userRepository);
  }
}
