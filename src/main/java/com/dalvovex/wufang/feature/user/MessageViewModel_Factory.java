/*
 * Builds MessageViewModel instances for Dagger: create keeps a UserRepository provider, and each
 * get resolves a repository from it and passes it to newInstance, which invokes the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessageViewModel_Factory implements Factory<MessageViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private MessageViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MessageViewModel get() {
    // Every call returns a newly constructed MessageViewModel; the factory caches nothing.
    return newInstance(userRepositoryProvider.get());
  }

  public static MessageViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new MessageViewModel_Factory(userRepositoryProvider);
  }

  public static MessageViewModel newInstance(UserRepository userRepository) {
    return new MessageViewModel(userRepository);
  }
}
