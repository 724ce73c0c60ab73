/*
 * Builds SubscribeListViewModel objects for Dagger. create stores a UserRepository provider, and
 * each get call takes a repository from it and passes it to newInstance. Because newInstance calls
 * the constructor, every get returns a fresh view model.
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
public final class SubscribeListViewModel_Factory implements Factory<SubscribeListViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private SubscribeListViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubscribeListViewModel get() {
    // The repository is fetched on each call, not once at construction, so the provider's own
    // scoping decides whether view models share a repository.
    return newInstance(userRepositoryProvider.get());
  }

  public static SubscribeListViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new SubscribeListViewModel_Factory(userRepositoryProvider);
  }

  public static SubscribeListViewModel newInstance(UserRepository userRepository) {
    return new SubscribeListViewModel(userRepository);
  }
}
