/*
 * Builds ChainDetailViewModel objects for the Dagger graph from five dependency providers. The
 * create method wraps the providers once. Each later get call pulls a value from every provider in
 * a fixed order and hands them to newInstance, which calls the ViewModel constructor directly. The
 * only state is the five final provider references, so one factory can serve many get calls.
 */
package com.dalvovex.wufang.feature.market.ecochain;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChainDetailViewModel_Factory implements Factory<ChainDetailViewModel> {
  /**
   * Each provider field is read only inside get. Whether a call yields a shared or a new object
   * depends on how the graph binds that type, not on this class.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  /**
   * Private, so instances come only through create. It stores the providers without calling them,
   * so no dependency is resolved until get runs.
   */
  private ChainDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public ChainDetailViewModel get() {
    // The providers are queried in constructor-parameter order. If one throws, later providers are
    // not called and no ViewModel is built.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), exchangeRateCacheProvider.get());
  }

  public static ChainDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new ChainDetailViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, exchangeRateCacheProvider);
  }

  /**
   * Lets a caller that already holds all five objects build the ViewModel without going through
   * any provider.
   */
  public static ChainDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager, ExchangeRateCache exchangeRateCache) {
    return new ChainDetailViewModel(savedStateHandle, marketRemoteDataSource, userRepository, sessionManager, exchangeRateCache);
  }
}
