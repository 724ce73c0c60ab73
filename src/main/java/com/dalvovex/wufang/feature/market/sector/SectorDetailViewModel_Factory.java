/*
 * Builds SectorDetailViewModel instances for Dagger from five providers: a SavedStateHandle, the
 * market remote data source, the user repository, the session manager and the exchange-rate cache.
 * create stores the providers, get draws one value from each on every call, and newInstance passes
 * those values to the constructor. The argument order in all three methods must match the
 * constructor's parameter order, because a swap between two parameters of the same type would
 * still compile.
 */
package com.dalvovex.wufang.feature.market.sector;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SectorDetailViewModel_Factory implements Factory<SectorDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  /**
   * Private, so instances come only from create; it keeps the providers without calling them, so
   * no dependency is built until get runs.
   */
  private SectorDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
  }

  @Override
  public SectorDetailViewModel get() {
    // Every call asks each provider again and returns a new view model; whether the dependencies
    // are shared or new depends on the scope of their own bindings.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), exchangeRateCacheProvider.get());
  }

  public static SectorDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new SectorDetailViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, exchangeRateCacheProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies without any providers, so callers
   * such as tests can use it directly.
   */
  public static SectorDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager, ExchangeRateCache exchangeRateCache) {
    return new SectorDetailViewModel(savedStateHandle, marketRemoteDataSource, userRepository, sessionManager, exchangeRateCache);
  }
}
