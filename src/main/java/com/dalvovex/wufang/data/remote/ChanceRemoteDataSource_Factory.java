/*
 * Dagger factory for ChanceRemoteDataSource: it keeps providers for the API service and the
 * network executor and reads each only when get() runs, so building the factory builds neither
 * dependency.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies ChanceRemoteDataSource for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class ChanceRemoteDataSource_Factory implements Factory<ChanceRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  /**
   * Private, so create() is the one way to obtain this factory.
   */
  private ChanceRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public ChanceRemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static ChanceRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider) {
    return new ChanceRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  /**
   * Needs ready values, not providers; get() delegates here, so both paths construct the data
   * source the same way.
   */
  public static ChanceRemoteDataSource newInstance(DalvoVexApiService apiService, NetworkExecutor networkExecutor) {
    return new ChanceRemoteDataSource(apiService, networkExecutor);
  }
}
