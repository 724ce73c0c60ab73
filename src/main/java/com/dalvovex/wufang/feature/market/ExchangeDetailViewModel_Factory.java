/*
 * Creates ExchangeDetailViewModel objects for dependency injection. One Provider is kept for each
 * of the five constructor arguments: saved state, market data source, user repository, session
 * manager and exchange-rate cache. get() resolves them in constructor order and passes the values
 * to newInstance, which calls the constructor. The private constructor leaves create() as the only
 * way to obtain a factory.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeDetailViewModel_Factory implements Factory<ExchangeDetailViewModel> {
  /**
   * The provider fields mirror the constructor's parameter order, which get() and newInstance rely
   * on.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private ExchangeDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public ExchangeDetailViewModel get() {
    // Providers are called in argument order at each get(). If one throws, the providers after it
    // are not called and no view model is built. Repeated calls may or may not share dependency
    // instances, depending on provider scope.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), exchangeRateCacheProvider.get());
  }

  public static ExchangeDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider) {
    // Only stores the providers; none is called until get().
    return new ExchangeDetailViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, exchangeRateCacheProvider);
  }

  public static ExchangeDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager, ExchangeRateCache exchangeRateCache) {
    // Skips the providers so callers can pass concrete arguments directly; the argument order must
    // match the ExchangeDetailViewModel constructor.
    return new ExchangeDetailViewModel(savedStateHandle, marketRemoteDataSource, userRepository, sessionManager, exchangeRateCache);
  }
}
