/*
 * Builds NewsRemoteDataSource objects for Dagger from two providers, one for DalvoVexApiService
 * and one for NetworkExecutor. Dagger obtains the factory through create() and then calls get(),
 * which reads both providers and passes the results to newInstance(). Callers that already hold
 * both dependencies can call newInstance() directly and skip the providers.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewsRemoteDataSource_Factory implements Factory<NewsRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private NewsRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public NewsRemoteDataSource get() {
    // The service is read before the executor, matching the constructor order, and each call
    // constructs a new data source.
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static NewsRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    return new NewsRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  public static NewsRemoteDataSource newInstance(DalvoVexApiService apiService,
      NetworkExecutor networkExecutor) {
    return new NewsRemoteDataSource(apiService, networkExecutor);
  }
}
