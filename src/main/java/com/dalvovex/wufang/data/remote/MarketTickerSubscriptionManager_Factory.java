/*
 * Dagger factory for MarketTickerSubscriptionManager: it holds a provider of
 * MarketTickerWebSocketDataSource and one of AppLogger, and get() reads both, in that order,
 * before building the manager.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.logging.AppLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies MarketTickerSubscriptionManager for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class MarketTickerSubscriptionManager_Factory implements Factory<MarketTickerSubscriptionManager> {
  /**
   * The WebSocket data source comes from its own binding, such as
   * MarketTickerWebSocketDataSource_Factory; this factory does not construct it directly.
   */
  private final Provider<MarketTickerWebSocketDataSource> dataSourceProvider;

  private final Provider<AppLogger> loggerProvider;

  private MarketTickerSubscriptionManager_Factory(Provider<MarketTickerWebSocketDataSource> dataSourceProvider, Provider<AppLogger> loggerProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MarketTickerSubscriptionManager get() {
    return newInstance(dataSourceProvider.get(), loggerProvider.get());
  }

  public static MarketTickerSubscriptionManager_Factory create(Provider<MarketTickerWebSocketDataSource> dataSourceProvider, Provider<AppLogger> loggerProvider) {
    return new MarketTickerSubscriptionManager_Factory(dataSourceProvider, loggerProvider);
  }

  /**
   * Builds the manager from values that are already resolved; get() delegates here.
   */
  public static MarketTickerSubscriptionManager newInstance(MarketTickerWebSocketDataSource dataSource, AppLogger logger) {
    return new MarketTickerSubscriptionManager(dataSource, logger);
  }
}
