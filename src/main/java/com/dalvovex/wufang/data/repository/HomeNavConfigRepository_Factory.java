/*
 * Registers HomeNavConfigRepository with Dagger using a Context provider and a DalvoVexApiService
 * provider. create() captures both, and get() resolves the context and then the service and passes
 * them to newInstance(). newInstance() calls the repository constructor directly, so the same
 * construction path is available outside the graph.
 */
package com.dalvovex.wufang.data.repository;

import android.content.Context;

import com.dalvovex.wufang.data.remote.DalvoVexApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies HomeNavConfigRepository from a Context and DalvoVexApiService. Each get() returns a new
 * repository.
 */
public final class HomeNavConfigRepository_Factory implements Factory<HomeNavConfigRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DalvoVexApiService> apiServiceProvider;

  private HomeNavConfigRepository_Factory(Provider<Context> contextProvider,
      Provider<DalvoVexApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeNavConfigRepository get() {
    // The context is resolved before the service, so a failure in the context provider stops the
    // call before the service is requested.
    return newInstance(contextProvider.get(), apiServiceProvider.get());
  }

  public static HomeNavConfigRepository_Factory create(Provider<Context> contextProvider,
      Provider<DalvoVexApiService> apiServiceProvider) {
    return new HomeNavConfigRepository_Factory(contextProvider, apiServiceProvider);
  }

  public static HomeNavConfigRepository newInstance(Context context,
      DalvoVexApiService apiService) {
    return new HomeNavConfigRepository(context, apiService);
  }
}
