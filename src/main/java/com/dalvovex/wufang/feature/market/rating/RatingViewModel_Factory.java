/*
 * Creates RatingViewModel objects from two providers, one for market remote data and one for the
 * exchange-rate cache. Through create, the providers are captured once. On each get, both are
 * resolved in order and passed to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.market.rating;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RatingViewModel_Factory implements Factory<RatingViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private RatingViewModel_Factory(Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public RatingViewModel get() {
    // Market data is resolved before the cache. If either provider throws, no ViewModel is
    // created.
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static RatingViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new RatingViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  /**
   * Builds the ViewModel directly when both dependencies are already at hand.
   */
  public static RatingViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new RatingViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
