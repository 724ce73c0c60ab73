/*
 * Assembles DefaultUserRepository from four collaborators: a UserRemoteDataSource, a
 * SessionManager, a UserInfoDataSource and a UserBehaviorIdDao. create() takes one provider for
 * each and stores them unchanged. Each get() resolves all four in a fixed order and passes them to
 * newInstance(), which invokes the repository constructor with the same order. Adding or
 * reordering a repository dependency means changing the fields, the constructor, create(), get()
 * and newInstance() together.
 */
package com.dalvovex.wufang.data.repository;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.datastore.UserInfoDataSource;
import com.dalvovex.wufang.data.local.UserBehaviorIdDao;
import com.dalvovex.wufang.data.remote.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultUserRepository_Factory implements Factory<DefaultUserRepository> {
  private final Provider<UserRemoteDataSource> remoteDataSourceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserInfoDataSource> userInfoDataSourceProvider;

  private final Provider<UserBehaviorIdDao> userBehaviorIdDaoProvider;

  /**
   * Private, so the factory can be built only through create().
   */
  private DefaultUserRepository_Factory(Provider<UserRemoteDataSource> remoteDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider,
      Provider<UserBehaviorIdDao> userBehaviorIdDaoProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userInfoDataSourceProvider = userInfoDataSourceProvider;
    this.userBehaviorIdDaoProvider = userBehaviorIdDaoProvider;
  }

  @Override
  public DefaultUserRepository get() {
    // The providers are resolved left to right: remote source, session manager, user info source,
    // then behavior-id DAO. If one throws, none of the later providers are consulted and no
    // repository is built.
    return newInstance(remoteDataSourceProvider.get(), sessionManagerProvider.get(), userInfoDataSourceProvider.get(), userBehaviorIdDaoProvider.get());
  }

  public static DefaultUserRepository_Factory create(
      Provider<UserRemoteDataSource> remoteDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider,
      Provider<UserBehaviorIdDao> userBehaviorIdDaoProvider) {
    return new DefaultUserRepository_Factory(remoteDataSourceProvider, sessionManagerProvider, userInfoDataSourceProvider, userBehaviorIdDaoProvider);
  }

  /**
   * Argument order must match the DefaultUserRepository constructor exactly.
   */
  public static DefaultUserRepository newInstance(UserRemoteDataSource remoteDataSource,
      SessionManager sessionManager, UserInfoDataSource userInfoDataSource,
      UserBehaviorIdDao userBehaviorIdDao) {
    return new DefaultUserRepository(remoteDataSource, sessionManager, userInfoDataSource, userBehaviorIdDao);
  }
}
