/*
 * Builds HotViewModel objects from four dependency providers: remote data source, ticker
 * subscription manager, exchange-rate cache and logger. create captures the providers once. Each
 * get call asks every provider for a value and hands the results to newInstance, which invokes the
 * constructor. No instance is kept, so each get yields a new view model, while sharing of the
 * dependencies themselves depends on the providers' scopes.
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.core.logging.AppLogger;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HotViewModel_Factory implements Factory<HotViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Private, so instances come only from create. It takes providers rather than values, so each
   * dependency is resolved when get runs, not when the factory is built.
   */
  private HotViewModel_Factory(Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider, Provider<AppLogger> loggerProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.marketTickerSubscriptionsProvider = marketTickerSubscriptionsProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HotViewModel get() {
    // The four values are fetched in this fixed order on every call, matching the parameter order
    // of newInstance and the HotViewModel constructor. Because all four types differ, passing them
    // in the wrong order would not compile.
    return newInstance(marketRemoteDataSourceProvider.get(), marketTickerSubscriptionsProvider.get(), exchangeRateCacheProvider.get(), loggerProvider.get());
  }

  public static HotViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider, Provider<AppLogger> loggerProvider) {
    return new HotViewModel_Factory(marketRemoteDataSourceProvider, marketTickerSubscriptionsProvider, exchangeRateCacheProvider, loggerProvider);
  }

  /**
   * Static entry point for callers that already hold all four dependencies; it skips the providers
   * entirely.
   */
  public static HotViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      MarketTickerSubscriptionManager marketTickerSubscriptions,
      ExchangeRateCache exchangeRateCache, AppLogger logger) {
    return new HotViewModel(marketRemoteDataSource, marketTickerSubscriptions, exchangeRateCache, logger);
  }
}
