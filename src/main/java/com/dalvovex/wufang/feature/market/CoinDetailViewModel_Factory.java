/*
 * Creates CoinDetailViewModel objects for dependency injection. The factory keeps one Provider per
 * constructor argument. get() asks each provider for a value in constructor order and forwards the
 * values to newInstance, which calls the constructor directly. The constructor is private, so
 * create() is the only way to build the factory, and newInstance can also be called on its own
 * with arguments that are already resolved.
 */
package com.dalvovex.wufang.feature.market;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.logging.AppLogger;
import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.remote.MarketTickerSubscriptionManager;
import com.dalvovex.wufang.data.repository.ExchangeRateCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoinDetailViewModel_Factory implements Factory<CoinDetailViewModel> {
  /**
   * Each field holds the provider for one constructor parameter, and the fields follow the order
   * the constructor takes them.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The field name follows the constructor's marketTickerSubscriptions parameter rather than the
   * MarketTickerSubscriptionManager type name.
   */
  private final Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider;

  private final Provider<ExchangeRateCache> exchangeRateCacheProvider;

  private final Provider<AppLogger> loggerProvider;

  private CoinDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<AppLogger> loggerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.marketTickerSubscriptionsProvider = marketTickerSubscriptionsProvider;
    this.exchangeRateCacheProvider = exchangeRateCacheProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CoinDetailViewModel get() {
    // Arguments are resolved at call time from left to right. A provider that throws therefore
    // stops construction before the constructor runs, and repeated get() calls may return view
    // models with different dependency instances, depending on each provider's scope.
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get(), marketTickerSubscriptionsProvider.get(), exchangeRateCacheProvider.get(), loggerProvider.get());
  }

  public static CoinDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<MarketTickerSubscriptionManager> marketTickerSubscriptionsProvider,
      Provider<ExchangeRateCache> exchangeRateCacheProvider,
      Provider<AppLogger> loggerProvider) {
    // Only stores the providers; no provider is called until get().
    return new CoinDetailViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider, userRepositoryProvider, sessionManagerProvider, marketTickerSubscriptionsProvider, exchangeRateCacheProvider, loggerProvider);
  }

  public static CoinDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource, UserRepository userRepository,
      SessionManager sessionManager, MarketTickerSubscriptionManager marketTickerSubscriptions,
      ExchangeRateCache exchangeRateCache, AppLogger logger) {
    // Skips the providers, so callers can pass concrete arguments directly; the argument order
    // must match the CoinDetailViewModel constructor.
    return new CoinDetailViewModel(savedStateHandle, marketRemoteDataSource, userRepository, sessionManager, marketTickerSubscriptions, exchangeRateCache, logger);
  }
}
