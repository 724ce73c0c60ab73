/*
 * Creates CoinPriceFullscreenViewModel objects for dependency injection from three providers:
 * saved state, the market data source and the exchange-rate cache. get() resolves each provider in
 * constructor order and hands the values to newInstance, which calls the constructor. The
 * constructor is private, so the factory is built only through create().
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoinPriceFullscreenViewModel_Factory implements Factory<CoinPriceFullscreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private CoinPriceFullscreenViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public CoinPriceFullscreenViewModel get() {
    // Each call resolves all three providers again, so whether state or cache objects are shared
    // depends on the providers' scopes.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get());
  }

  public static CoinPriceFullscreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new CoinPriceFullscreenViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, exchangeRateCacheProvider);
  }

  public static CoinPriceFullscreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, ExchangeRateCache exchangeRateCache) {
    // Lets callers construct the view model from arguments that are already resolved; the argument
    // order must match the CoinPriceFullscreenViewModel constructor.
    return new CoinPriceFullscreenViewModel(savedStateHandle, marketRemoteDataSource, exchangeRateCache);
  }
}
