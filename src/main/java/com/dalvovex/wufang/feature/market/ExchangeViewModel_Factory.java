/*
 * Builds ExchangeViewModel objects from two dependency providers. create stores the providers
 * once. Each get call then pulls a value from both providers and passes them to newInstance, which
 * calls the constructor directly. Whether the dependencies are shared between view models depends
 * on how the providers are scoped, not on this class.
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeViewModel_Factory implements Factory<ExchangeViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private ExchangeViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public ExchangeViewModel get() {
    // Both providers are read on every call, data source first and then cache, and a new view
    // model is returned each time. Nothing is cached here.
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static ExchangeViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new ExchangeViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory or providers.
   */
  public static ExchangeViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new ExchangeViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
