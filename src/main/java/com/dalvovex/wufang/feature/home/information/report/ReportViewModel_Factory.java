/*
 * Builds ReportViewModel instances for Dagger. create stores providers for the report data source,
 * the user repository and the session manager. Each get call pulls one of each and passes them to
 * newInstance, which calls the constructor in that order.
 */
package com.dalvovex.wufang.feature.home.information.report;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.ReportRemoteDataSource;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  /**
   * None of the three providers is read at construction; they are queried only when get runs.
   */
  private final Provider<ReportRemoteDataSource> remoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private ReportViewModel_Factory(Provider<ReportRemoteDataSource> remoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ReportViewModel get() {
    // Arguments are evaluated left to right, so the data source is obtained first and the session
    // manager last. Each call yields a new view model.
    return newInstance(remoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static ReportViewModel_Factory create(
      Provider<ReportRemoteDataSource> remoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ReportViewModel_Factory(remoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider);
  }

  public static ReportViewModel newInstance(ReportRemoteDataSource remoteDataSource,
      UserRepository userRepository, SessionManager sessionManager) {
    return new ReportViewModel(remoteDataSource, userRepository, sessionManager);
  }
}
