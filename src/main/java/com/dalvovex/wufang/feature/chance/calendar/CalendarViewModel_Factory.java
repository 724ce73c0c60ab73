/*
 * Builds CalendarViewModel instances for Dagger. create stores providers for a
 * ChanceRemoteDataSource and a SessionManager, and each get call resolves both and passes them to
 * newInstance, which invokes the view model constructor.
 */
package com.dalvovex.wufang.feature.chance.calendar;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private CalendarViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CalendarViewModel get() {
    // The data source is fetched first and the session manager second, matching the constructor;
    // every call yields a fresh view model.
    return newInstance(chanceRemoteDataSourceProvider.get(), sessionManagerProvider.get());
  }

  public static CalendarViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new CalendarViewModel_Factory(chanceRemoteDataSourceProvider, sessionManagerProvider);
  }

  public static CalendarViewModel newInstance(ChanceRemoteDataSource chanceRemoteDataSource,
      SessionManager sessionManager) {
    // newInstance lets code that already holds both dependencies build the view model without
    // providers.
    return new CalendarViewModel(chanceRemoteDataSource, sessionManager);
  }
}
