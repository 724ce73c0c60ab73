/*
 * Dagger factory for MarketTickerWebSocketDataSource: create() keeps providers for an OkHttpClient
 * and the logger, and get() reads each at call time and passes them to newInstance.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.logging.AppLogger;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies MarketTickerWebSocketDataSource for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class MarketTickerWebSocketDataSource_Factory implements Factory<MarketTickerWebSocketDataSource> {
  /**
   * Which OkHttpClient arrives, shared or not, is decided by that client's binding, not by this
   * factory.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppLogger> loggerProvider;

  private MarketTickerWebSocketDataSource_Factory(Provider<OkHttpClient> okHttpClientProvider, Provider<AppLogger> loggerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MarketTickerWebSocketDataSource get() {
    return newInstance(okHttpClientProvider.get(), loggerProvider.get());
  }

  public static MarketTickerWebSocketDataSource_Factory create(Provider<OkHttpClient> okHttpClientProvider, Provider<AppLogger> loggerProvider) {
    return new MarketTickerWebSocketDataSource_Factory(okHttpClientProvider, loggerProvider);
  }

  /**
   * Constructor call from ready values, with the client first and the logger second as the
   * constructor expects.
   */
  public static MarketTickerWebSocketDataSource newInstance(OkHttpClient okHttpClient, AppLogger logger) {
    return new MarketTickerWebSocketDataSource(okHttpClient, logger);
  }
}
