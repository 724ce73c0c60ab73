/*
 * Creates UserRemoteDataSource objects for Dagger from providers of DalvoVexApiService and
 * NetworkExecutor. create() captures the providers once, and get() resolves them on demand and
 * hands the values to newInstance(). Code outside Dagger can build a data source directly with
 * newInstance().
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private UserRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // Each call returns a distinct UserRemoteDataSource; any reuse of the service or executor
    // comes from their providers.
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static UserRemoteDataSource_Factory create(
      Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    return new UserRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider);
  }

  public static UserRemoteDataSource newInstance(DalvoVexApiService apiService,
      NetworkExecutor networkExecutor) {
    return new UserRemoteDataSource(apiService, networkExecutor);
  }
}
