/*
 * Builds WalletDetailViewModel objects from five providers: a SavedStateHandle, the market data
 * source, a user repository, a session manager and the exchange-rate cache. create stores the
 * providers. Each get call resolves all five and passes them to newInstance, which calls the
 * constructor. Every get makes a new view model and asks the SavedStateHandle provider again, so
 * each view model receives whatever handle that provider returns at that moment.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletDetailViewModel_Factory implements Factory<WalletDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  /**
   * Private, so create is the only way to build one. The providers are kept unresolved until get
   * runs.
   */
  private WalletDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public WalletDetailViewModel get() {
    // Values are passed in constructor order: handle, data source, user repository, session
    // manager, cache. All five providers are queried on each call.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), exchangeRateCacheProvider.get());
  }

  public static WalletDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new WalletDetailViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, exchangeRateCacheProvider);
  }

  /**
   * Static path for callers that already hold all five dependencies; it bypasses the providers.
   */
  public static WalletDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager, ExchangeRateCache exchangeRateCache) {
    return new WalletDetailViewModel(savedStateHandle, marketRemoteDataSource, userRepository, sessionManager, exchangeRateCache);
  }
}
