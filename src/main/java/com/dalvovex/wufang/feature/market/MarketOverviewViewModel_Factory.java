/*
 * Builds MarketOverviewViewModel objects from four providers: remote data source, ticker
 * subscription manager, exchange-rate cache and logger. create stores the providers once. Each get
 * call resolves all four and passes them to newInstance, which calls the constructor. A fresh view
 * model results from every get, and how far the dependencies are shared between view models is
 * decided by the providers' scopes.
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.core.logging.AppLogger;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarketOverviewViewModel_Factory implements Factory<MarketOverviewViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Private, so create is the only way to obtain a factory. Holding providers rather than values
   * delays resolving each dependency until get runs.
   */
  private MarketOverviewViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider, Provider<AppLogger> loggerProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.marketTickerSubscriptionsProvider = marketTickerSubscriptionsProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MarketOverviewViewModel get() {
    // All four providers are queried on every call, in the constructor's parameter order: data
    // source, subscriptions, cache, logger.
    return newInstance(marketRemoteDataSourceProvider.get(), marketTickerSubscriptionsProvider.get(), exchangeRateCacheProvider.get(), loggerProvider.get());
  }

  public static MarketOverviewViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider, Provider<AppLogger> loggerProvider) {
    return new MarketOverviewViewModel_Factory(marketRemoteDataSourceProvider, marketTickerSubscriptionsProvider, exchangeRateCacheProvider, loggerProvider);
  }

  /**
   * Static so callers holding the four dependencies can build the view model directly, without
   * going through any provider.
   */
  public static MarketOverviewViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      MarketTickerSubscriptionManager marketTickerSubscriptions,
      ExchangeRateCache exchangeRateCache, AppLogger logger) {
    return new MarketOverviewViewModel(marketRemoteDataSource, marketTickerSubscriptions, exchangeRateCache, logger);
  }
}
