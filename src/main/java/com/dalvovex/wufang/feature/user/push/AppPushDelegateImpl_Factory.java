/*
 * Builds AppPushDelegateImpl objects for the dependency graph from two stored providers, one for
 * SessionManager and one for UserInfoDataSource. create only stores the providers. get asks each
 * provider for a value and passes both to newInstance, which calls the constructor with them in
 * that same order.
 */
package com.dalvovex.wufang.feature.user.push;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.datastore.UserInfoDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppPushDelegateImpl_Factory implements Factory<AppPushDelegateImpl> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInfoDataSource> userInfoDataSourceProvider;

  private AppPushDelegateImpl_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInfoDataSourceProvider = userInfoDataSourceProvider;
  }

  @Override
  public AppPushDelegateImpl get() {
    // Both providers are read again on every get, so whether instances are shared depends on the
    // providers' own scoping, not on this factory.
    return newInstance(sessionManagerProvider.get(), userInfoDataSourceProvider.get());
  }

  public static AppPushDelegateImpl_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider) {
    return new AppPushDelegateImpl_Factory(sessionManagerProvider, userInfoDataSourceProvider);
  }

  public static AppPushDelegateImpl newInstance(SessionManager sessionManager,
      UserInfoDataSource userInfoDataSource) {
    return new AppPushDelegateImpl(sessionManager, userInfoDataSource);
  }
}
