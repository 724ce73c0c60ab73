/*
 * Builds MainViewModel from six dependencies. create stores one provider per constructor
 * parameter, and get calls all six providers in parameter order and passes the results to
 * newInstance, which calls the constructor. The factory holds providers rather than values, so
 * every get resolves its dependencies again. newInstance needs no factory, so code that already
 * holds the six objects can build the view model directly.
 */
package com.dalvovex.wufang;

import com.dalvovex.wufang.core.auth.LoginGuard;
import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource;
import com.dalvovex.wufang.data.remote.UserRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.data.repository.HomeNavConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() creates a new MainViewModel, pulling its dependencies from their providers at that
 * moment.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<HomeNavConfigRepository> homeNavConfigRepositoryProvider;

  private final Provider<LoginGuard> loginGuardProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Only stores the six providers and resolves none of them. Outside code gets an instance through
   * create.
   */
  private MainViewModel_Factory(Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<HomeNavConfigRepository> homeNavConfigRepositoryProvider,
      Provider<LoginGuard> loginGuardProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.homeNavConfigRepositoryProvider = homeNavConfigRepositoryProvider;
    this.loginGuardProvider = loginGuardProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments are evaluated left to right, so the providers run in constructor order. If a
    // provider throws, the ones after it are not called and the constructor never runs.
    return newInstance(userPreferencesDataSourceProvider.get(), userRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get(), homeNavConfigRepositoryProvider.get(), loginGuardProvider.get(), sessionManagerProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<HomeNavConfigRepository> homeNavConfigRepositoryProvider,
      Provider<LoginGuard> loginGuardProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new MainViewModel_Factory(userPreferencesDataSourceProvider, userRemoteDataSourceProvider, exchangeRateCacheProvider, homeNavConfigRepositoryProvider, loginGuardProvider, sessionManagerProvider);
  }

  /**
   * Static and takes no providers, so get and any direct caller build the view model through this
   * one constructor call.
   */
  public static MainViewModel newInstance(
      UserPreferencesDataSource userPreferencesDataSource,
      UserRemoteDataSource userRemoteDataSource,
      ExchangeRateCache exchangeRateCache,
      HomeNavConfigRepository homeNavConfigRepository,
      LoginGuard loginGuard,
      SessionManager sessionManager) {
    return new MainViewModel(userPreferencesDataSource, userRemoteDataSource, exchangeRateCache, homeNavConfigRepository, loginGuard, sessionManager);
  }
}
