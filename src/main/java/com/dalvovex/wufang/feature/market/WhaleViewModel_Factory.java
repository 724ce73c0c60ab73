/*
 * Builds WhaleViewModel instances for Dagger from two providers, a market remote data source and
 * an exchange-rate cache. create wraps the providers in a new factory. Each get call resolves both
 * providers and passes the values to newInstance, which calls the WhaleViewModel constructor in
 * the same order.
 */
package com.dalvovex.wufang.feature.market;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WhaleViewModel_Factory implements Factory<WhaleViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private WhaleViewModel_Factory(Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  // Providers are resolved on every call and nothing is cached, so each call returns a new view
  // model.
  @Override
  public WhaleViewModel get() {
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static WhaleViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new WhaleViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  // Lets callers build the view model from dependencies they already have, without going through
  // providers.
  public static WhaleViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new WhaleViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
