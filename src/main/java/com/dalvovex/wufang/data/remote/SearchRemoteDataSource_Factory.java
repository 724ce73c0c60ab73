/*
 * Produces SearchRemoteDataSource instances for Dagger. The factory stores a DalvoVexApiService
 * provider and a NetworkExecutor provider, created together through create(). On each get() it
 * resolves both and delegates to the static newInstance(), which calls the data source constructor
 * with the same two arguments.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchRemoteDataSource_Factory implements Factory<SearchRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private SearchRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public SearchRemoteDataSource get() {
    // Dependencies are resolved only at this point, not when create() runs, so a failing provider
    // surfaces on the first get().
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static SearchRemoteDataSource_Factory create(
      Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    return new SearchRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  public static SearchRemoteDataSource newInstance(DalvoVexApiService apiService,
      NetworkExecutor networkExecutor) {
    return new SearchRemoteDataSource(apiService, networkExecutor);
  }
}
