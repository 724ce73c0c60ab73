/*
 * Dagger factory for FunItemRemoteDataSource, the type whose provider
 * FunItemRemoteMediator_Factory holds. The factory stores the API service and network executor
 * providers and reads them each time get() runs.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies FunItemRemoteDataSource for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class FunItemRemoteDataSource_Factory implements Factory<FunItemRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  /**
   * Private constructor; create() is the entry point.
   */
  private FunItemRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public FunItemRemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static FunItemRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider) {
    return new FunItemRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  /**
   * Static constructor call from values already resolved; get() passes the API service first and
   * the executor second to match it.
   */
  public static FunItemRemoteDataSource newInstance(DalvoVexApiService apiService, NetworkExecutor networkExecutor) {
    return new FunItemRemoteDataSource(apiService, networkExecutor);
  }
}
