/*
 * Creates LoginViewModel instances for Dagger from a UserRepository provider and an Android
 * Context provider; create stores both, and each get resolves them and passes the values to
 * newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.user;

import android.content.Context;

import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Context> contextProvider;

  private LoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> contextProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginViewModel get() {
    // Resolves the repository before the context and builds a new view model on every call;
    // nothing is kept between calls.
    return newInstance(userRepositoryProvider.get(), contextProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> contextProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider, contextProvider);
  }

  public static LoginViewModel newInstance(UserRepository userRepository, Context context) {
    return new LoginViewModel(userRepository, context);
  }
}
