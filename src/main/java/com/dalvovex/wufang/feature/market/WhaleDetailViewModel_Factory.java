/*
 * Builds WhaleDetailViewModel instances for Dagger from four providers: a market remote data
 * source, a user repository, a session manager and an exchange-rate cache. create wraps them in a
 * new factory. get resolves all four on each call and passes them to newInstance, which calls the
 * constructor with the same argument order.
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WhaleDetailViewModel_Factory implements Factory<WhaleDetailViewModel> {
  // The providers are kept unresolved, so every get call asks for the current instances.
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  // The constructor is private, so instances come only from create.
  private WhaleDetailViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  // Resolves the providers in declaration order on each call and returns a new view model. Nothing
  // is cached here.
  @Override
  public WhaleDetailViewModel get() {
    return newInstance(marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), exchangeRateCacheProvider.get());
  }

  public static WhaleDetailViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new WhaleDetailViewModel_Factory(marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, exchangeRateCacheProvider);
  }

  // This is the direct construction path. It takes dependencies that are already resolved, in the
  // constructor's order.
  public static WhaleDetailViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      UserRepository userRepository, SessionManager sessionManager,
      ExchangeRateCache exchangeRateCache) {
    return new WhaleDetailViewModel(marketRemoteDataSource, userRepository, sessionManager, exchangeRateCache);
  }
}
