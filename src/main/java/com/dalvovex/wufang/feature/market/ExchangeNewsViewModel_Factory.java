/*
 * Creates ExchangeNewsViewModel objects for dependency injection from two providers, the market
 * data source and the exchange-rate cache. get() resolves both in constructor order and passes
 * them to newInstance, which calls the constructor. The factory itself is built only through
 * create().
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeNewsViewModel_Factory implements Factory<ExchangeNewsViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private ExchangeNewsViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public ExchangeNewsViewModel get() {
    // Both providers are queried again on every call; instance sharing follows their scopes.
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static ExchangeNewsViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new ExchangeNewsViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  public static ExchangeNewsViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    // Builds the view model from already-resolved arguments, in the constructor's parameter order.
    return new ExchangeNewsViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
