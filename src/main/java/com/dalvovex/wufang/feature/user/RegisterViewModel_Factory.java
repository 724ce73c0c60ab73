/*
 * Creates RegisterViewModel instances for Dagger from a UserRepository provider and an Android
 * Context provider; the static create stores both, and each get resolves them and passes the
 * values to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.user;

import android.content.Context;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Context> contextProvider;

  private RegisterViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> contextProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegisterViewModel get() {
    // The repository is resolved before the context, and a new RegisterViewModel is built on every
    // call with no caching.
    return newInstance(userRepositoryProvider.get(), contextProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> contextProvider) {
    return new RegisterViewModel_Factory(userRepositoryProvider, contextProvider);
  }

  public static RegisterViewModel newInstance(UserRepository userRepository, Context context) {
    return new RegisterViewModel(userRepository, context);
  }
}
