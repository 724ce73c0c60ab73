/*
 * Builds UserCenterViewModel objects for Dagger from three providers: SessionManager,
 * UserRepository and UserInfoDataSource. create captures all three providers. get resolves each
 * one and forwards the results to newInstance, which calls the constructor, so each get yields a
 * new view model. newInstance can also be called directly with ready-made dependencies, skipping
 * the providers.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.datastore.UserInfoDataSource;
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
public final class UserCenterViewModel_Factory implements Factory<UserCenterViewModel> {
  // The three provider fields are kept in the constructor's parameter order, and get reads them in
  // that same order.
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserInfoDataSource> userInfoDataSourceProvider;

  private UserCenterViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userInfoDataSourceProvider = userInfoDataSourceProvider;
  }

  @Override
  public UserCenterViewModel get() {
    // Arguments are evaluated left to right: session manager, then repository, then user info
    // source. They are fetched anew on every call, so the providers' scoping decides whether
    // instances are shared.
    return newInstance(sessionManagerProvider.get(), userRepositoryProvider.get(), userInfoDataSourceProvider.get());
  }

  public static UserCenterViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider) {
    // The argument order must match the private constructor's order; all three parameters are
    // different types, so swapping them fails to compile rather than miswiring.
    return new UserCenterViewModel_Factory(sessionManagerProvider, userRepositoryProvider, userInfoDataSourceProvider);
  }

  public static UserCenterViewModel newInstance(SessionManager sessionManager,
      UserRepository userRepository, UserInfoDataSource userInfoDataSource) {
    return new UserCenterViewModel(sessionManager, userRepository, userInfoDataSource);
  }
}
