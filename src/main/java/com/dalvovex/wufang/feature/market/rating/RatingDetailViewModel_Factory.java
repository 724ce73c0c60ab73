/*
 * Supplies RatingDetailViewModel objects from five providers for saved state, market remote data,
 * user repository, session and exchange-rate cache. The create method only captures the providers.
 * The get method resolves all five in constructor order on each call and passes them to
 * newInstance, which invokes the constructor. No other state is kept between calls.
 */
package com.dalvovex.wufang.feature.market.rating;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RatingDetailViewModel_Factory implements Factory<RatingDetailViewModel> {
  /**
   * The provider fields are final and set once in the constructor. They are dereferenced only when
   * get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  /**
   * Reachable only through create. Construction here triggers no dependency lookup.
   */
  private RatingDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public RatingDetailViewModel get() {
    // Each call resolves every provider again, so any scoping of the resulting objects comes from
    // the graph's bindings. An exception from a provider aborts before the constructor is reached.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), exchangeRateCacheProvider.get());
  }

  public static RatingDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    return new RatingDetailViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, exchangeRateCacheProvider);
  }

  /**
   * Builds the ViewModel directly from already resolved dependencies, bypassing the providers.
   */
  public static RatingDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager, ExchangeRateCache exchangeRateCache) {
    return new RatingDetailViewModel(savedStateHandle, marketRemoteDataSource, userRepository, sessionManager, exchangeRateCache);
  }
}
