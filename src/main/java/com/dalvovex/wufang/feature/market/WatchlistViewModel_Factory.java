/*
 * Builds WatchlistViewModel instances for Dagger from five dependency providers: a market remote
 * data source, a session manager, a ticker subscription manager, an exchange-rate cache and a
 * logger. create stores the providers in a new factory. get resolves each provider once per call
 * and hands the values to newInstance, which invokes the WatchlistViewModel constructor. The
 * constructor, create, get and newInstance all share one parameter order, and that order must stay
 * aligned across them.
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.logging.AppLogger;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WatchlistViewModel_Factory implements Factory<WatchlistViewModel> {
  // The fields hold providers rather than instances, so each get call resolves them again.
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  // The field is named for subscriptions but typed as MarketTickerSubscriptionManager. It feeds
  // the third constructor argument.
  private final Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<AppLogger> loggerProvider;

  // The constructor is private, so instances come only from create.
  private WatchlistViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider, Provider<AppLogger> loggerProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.marketTickerSubscriptionsProvider = marketTickerSubscriptionsProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.loggerProvider = loggerProvider;
  }

  // Resolves the providers left to right in constructor order. No result is cached, so two calls
  // yield two separate view models.
  @Override
  public WatchlistViewModel get() {
    return newInstance(marketRemoteDataSourceProvider.get(), sessionManagerProvider.get(), marketTickerSubscriptionsProvider.get(), exchangeRateCacheProvider.get(), loggerProvider.get());
  }

  public static WatchlistViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider, Provider<AppLogger> loggerProvider) {
    return new WatchlistViewModel_Factory(marketRemoteDataSourceProvider, sessionManagerProvider, marketTickerSubscriptionsProvider, exchangeRateCacheProvider, loggerProvider);
  }

  // Builds the view model directly from dependencies that are already resolved, without any
  // provider lookup.
  public static WatchlistViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      SessionManager sessionManager, MarketTickerSubscriptionManager marketTickerSubscriptions,
      ExchangeRateCache exchangeRateCache, AppLogger logger) {
    return new WatchlistViewModel(marketRemoteDataSource, sessionManager, marketTickerSubscriptions, exchangeRateCache, logger);
  }
}
