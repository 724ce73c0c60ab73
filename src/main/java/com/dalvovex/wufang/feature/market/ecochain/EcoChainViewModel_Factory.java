/*
 * Supplies EcoChainViewModel instances to the dependency graph. create() wraps the two dependency
 * providers in a factory, and get() asks each provider for a value and passes both to newInstance,
 * which calls the constructor. The providers are set once in the constructor and never reassigned,
 * so every view model made by one factory draws from the same pair of sources.
 */
package com.dalvovex.wufang.feature.market.ecochain;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds EcoChainViewModel. Each get() call resolves both providers and returns a new instance.
 */
public final class EcoChainViewModel_Factory implements Factory<EcoChainViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private EcoChainViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public EcoChainViewModel get() {
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  /**
   * The constructor is private, so create() is the only way to get a factory. It stores the
   * providers as given without checking them for null.
   */
  public static EcoChainViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new EcoChainViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  /**
   * Direct construction path for callers that hold the dependencies. Parameter order mirrors the
   * constructor.
   */
  public static EcoChainViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new EcoChainViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
