/*
 * Builds SectorViewModel instances for Dagger from two providers: the market remote data source
 * and the exchange-rate cache. create keeps the providers, get draws from both on each call, and
 * newInstance calls the constructor in the same argument order.
 */
package com.dalvovex.wufang.feature.market.sector;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SectorViewModel_Factory implements Factory<SectorViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private SectorViewModel_Factory(Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public SectorViewModel get() {
    // Each call yields a new view model, with the dependencies fetched again from their providers.
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static SectorViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new SectorViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without providers.
   */
  public static SectorViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new SectorViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
