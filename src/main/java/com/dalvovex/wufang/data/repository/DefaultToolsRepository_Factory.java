/*
 * Wires DefaultToolsRepository into Dagger from providers of ToolsApiService and NetworkExecutor.
 * create() keeps both providers, and get() resolves them in constructor order and forwards the
 * values to newInstance(). newInstance() is the single place here that calls the repository
 * constructor.
 */
package com.dalvovex.wufang.data.repository;

import com.dalvovex.wufang.core.network.NetworkExecutor;
import com.dalvovex.wufang.data.remote.ToolsApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies DefaultToolsRepository, which uses ToolsApiService rather than DalvoVexApiService. Each
 * get() builds a new repository.
 */
public final class DefaultToolsRepository_Factory implements Factory<DefaultToolsRepository> {
  /**
   * Typed to ToolsApiService, so any binding that supplies this field must produce that interface;
   * changing the type would also require changing the repository constructor.
   */
  private final Provider<ToolsApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private DefaultToolsRepository_Factory(Provider<ToolsApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
  }

  @Override
  public DefaultToolsRepository get() {
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get());
  }

  public static DefaultToolsRepository_Factory create(
      Provider<ToolsApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider) {
    return new DefaultToolsRepository_Factory(apiServiceProvider, networkExecutorProvider);
  }

  /**
   * Static, so callers that already hold a service and an executor can build the repository
   * without creating any providers.
   */
  public static DefaultToolsRepository newInstance(ToolsApiService apiService,
      NetworkExecutor networkExecutor) {
    return new DefaultToolsRepository(apiService, networkExecutor);
  }
}
