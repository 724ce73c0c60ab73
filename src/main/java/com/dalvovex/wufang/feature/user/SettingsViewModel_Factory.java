/*
 * Creates SettingsViewModel instances for Dagger from providers of a SessionManager, a remote user
 * data source, a SysConfigCache and a user repository. The static create keeps the four providers,
 * and get resolves them and passes the values to newInstance, which calls the constructor with
 * them in the same order.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.UserRemoteDataSource;
import com.dalvovex.wufang.data.repository.SysConfigCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The session manager comes first here and in every method, matching the constructor's parameter
   * order.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<SysConfigCache> sysConfigCacheProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private SettingsViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<SysConfigCache> sysConfigCacheProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.sysConfigCacheProvider = sysConfigCacheProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A new SettingsViewModel is built on each call, with all four dependencies resolved from
    // their providers at that time, session manager first.
    return newInstance(sessionManagerProvider.get(), userRemoteDataSourceProvider.get(), sysConfigCacheProvider.get(), userRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<SysConfigCache> sysConfigCacheProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SettingsViewModel_Factory(sessionManagerProvider, userRemoteDataSourceProvider, sysConfigCacheProvider, userRepositoryProvider);
  }

  /**
   * Static so callers can build the view model from values they already hold, skipping the
   * providers.
   */
  public static SettingsViewModel newInstance(SessionManager sessionManager,
      UserRemoteDataSource userRemoteDataSource, SysConfigCache sysConfigCache,
      UserRepository userRepository) {
    return new SettingsViewModel(sessionManager, userRemoteDataSource, sysConfigCache, userRepository);
  }
}
