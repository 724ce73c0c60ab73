/*
 * Builds MessageTabViewModel instances for Dagger: the static create wraps a UserRepository
 * provider, and every get resolves that provider and passes the repository to newInstance, which
 * calls the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessageTabViewModel_Factory implements Factory<MessageTabViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private MessageTabViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MessageTabViewModel get() {
    // A fresh MessageTabViewModel is made per call, using whatever repository the provider returns
    // at that moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static MessageTabViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new MessageTabViewModel_Factory(userRepositoryProvider);
  }

  public static MessageTabViewModel newInstance(UserRepository userRepository) {
    return new MessageTabViewModel(userRepository);
  }
}
