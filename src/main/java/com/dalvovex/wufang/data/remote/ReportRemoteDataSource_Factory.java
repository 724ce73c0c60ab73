/*
 * Supplies ReportRemoteDataSource to the Dagger graph. create() keeps providers for
 * DalvoVexApiService and NetworkExecutor, and each get() pulls one value from each and forwards
 * them to newInstance(). That static method is the only place here that calls the
 * ReportRemoteDataSource constructor, so manual wiring or tests can use it without providers.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportRemoteDataSource_Factory implements Factory<ReportRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private ReportRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public ReportRemoteDataSource get() {
    // Yields a new ReportRemoteDataSource per call; whether the service and executor are shared
    // between calls depends on how their own providers are bound.
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static ReportRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    return new ReportRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  public static ReportRemoteDataSource newInstance(DalvoVexApiService apiService,
      NetworkExecutor networkExecutor) {
    return new ReportRemoteDataSource(apiService, networkExecutor);
  }
}
