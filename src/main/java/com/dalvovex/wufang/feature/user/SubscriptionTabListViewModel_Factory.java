/*
 * Creates SubscriptionTabListViewModel objects for Dagger. The factory keeps only a UserRepository
 * provider. get pulls a repository from that provider and calls newInstance, which invokes the
 * constructor, so each get produces a separate view model.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SubscriptionTabListViewModel_Factory implements Factory<SubscriptionTabListViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private SubscriptionTabListViewModel_Factory(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubscriptionTabListViewModel get() {
    // Asking the provider here, instead of in the constructor, lets its scope decide whether the
    // repository is shared or new each time.
    return newInstance(userRepositoryProvider.get());
  }

  public static SubscriptionTabListViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new SubscriptionTabListViewModel_Factory(userRepositoryProvider);
  }

  public static SubscriptionTabListViewModel newInstance(UserRepository userRepository) {
    return new SubscriptionTabListViewModel(userRepository);
  }
}
