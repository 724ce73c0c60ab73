/*
 * Dagger factory for DashboardRemoteDataSource: create() captures providers for the API service
 * and the network executor. Each get() pulls one value from each and hands them to newInstance in
 * constructor order.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies DashboardRemoteDataSource for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class DashboardRemoteDataSource_Factory implements Factory<DashboardRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  /**
   * Private, so factories are obtained through create().
   */
  private DashboardRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public DashboardRemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static DashboardRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider) {
    return new DashboardRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  /**
   * Builds the data source from values already in hand, with no provider involved; it holds no
   * state, so any caller can use it.
   */
  public static DashboardRemoteDataSource newInstance(DalvoVexApiService apiService, NetworkExecutor networkExecutor) {
    return new DashboardRemoteDataSource(apiService, networkExecutor);
  }
}
