/*
 * Builds WalletNewsViewModel objects from three providers: market data source, exchange-rate cache
 * and SavedStateHandle. create stores them. Each get resolves all three and passes them to
 * newInstance, which calls the constructor, producing a new view model per call.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletNewsViewModel_Factory implements Factory<WalletNewsViewModel> {
  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only from create; the providers are resolved later, in get.
   */
  private WalletNewsViewModel_Factory(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WalletNewsViewModel get() {
    // The handle comes last here, matching this constructor's parameter order. In
    // WalletDetailViewModel the handle comes first, so the two orders differ.
    return newInstance(marketRemoteDataSourceProvider.get(), exchangeRateCacheProvider.get(), savedStateHandleProvider.get());
  }

  public static WalletNewsViewModel_Factory create(
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WalletNewsViewModel_Factory(marketRemoteDataSourceProvider, exchangeRateCacheProvider, savedStateHandleProvider);
  }

  /**
   * Static so callers holding the three dependencies can build the view model without providers.
   */
  public static WalletNewsViewModel newInstance(MarketRemoteDataSource marketRemoteDataSource,
      ExchangeRateCache exchangeRateCache, SavedStateHandle savedStateHandle) {
    return new WalletNewsViewModel(marketRemoteDataSource, exchangeRateCache, savedStateHandle);
  }
}
