/*
 * Builds WalletViewModel instances for Dagger from two dependency providers. create wraps the
 * providers in a new factory. Each get call pulls a value from both providers in constructor order
 * and passes them to newInstance, which calls the WalletViewModel constructor directly.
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
public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private WalletViewModel_Factory(Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  // Nothing is cached here. Every call asks both providers again, so whether the dependencies are
  // shared depends on their own bindings.
  @Override
  public WalletViewModel get() {
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static WalletViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new WalletViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  // Lets callers build the view model from dependencies they already have, without going through
  // providers.
  public static WalletViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache) {
    return new WalletViewModel(marketRemoteDataSource, exchangeRateCache);
  }
}
