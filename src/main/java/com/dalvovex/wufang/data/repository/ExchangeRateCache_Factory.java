/*
 * Supplies ExchangeRateCache from an ExchangeRateDao provider and a CoroutineDispatcher provider.
 * create() stores both, and get() resolves the DAO and then the dispatcher and passes them to
 * newInstance(), which calls the cache constructor. The factory does not choose the dispatcher; it
 * uses whatever dispatcher the graph binds to this provider.
 */
package com.dalvovex.wufang.data.repository;

import com.dalvovex.wufang.data.local.ExchangeRateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ExchangeRateCache_Factory implements Factory<ExchangeRateCache> {
  private final Provider<ExchangeRateDao> exchangeRateDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ExchangeRateCache_Factory(Provider<ExchangeRateDao> exchangeRateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.exchangeRateDaoProvider = exchangeRateDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ExchangeRateCache get() {
    // A new cache is created on every call, so any state inside ExchangeRateCache is per instance
    // unless the binding above this factory adds scoping.
    return newInstance(exchangeRateDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static ExchangeRateCache_Factory create(
      Provider<ExchangeRateDao> exchangeRateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ExchangeRateCache_Factory(exchangeRateDaoProvider, ioDispatcherProvider);
  }

  public static ExchangeRateCache newInstance(ExchangeRateDao exchangeRateDao,
      CoroutineDispatcher ioDispatcher) {
    return new ExchangeRateCache(exchangeRateDao, ioDispatcher);
  }
}
