package com.dalvovex.wufang.feature.market.ecochain;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds EooChainViewModel. Each get() call resolves both providers and returns a new instance.
 */
public final class EooChainViewModel_Factory implements Factory<EooChainViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private EooChainViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public EooChainViewModel get() {
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static EooChainViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new EooChainViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  /**
   * Direct construction path for callers that hold the dependencies. Parameter order mirrors the
   * constructor.
   */
  public static EooChainViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new EooChainViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
