/*
 * Supplies VersionRepository from a Context provider and a DalvoVexApiService provider. create()
 * stores both, and get() resolves the context and then the service before calling newInstance().
 * VersionServiceImpl_Factory takes a VersionRepository provider, so an instance of this factory
 * can feed that one.
 */
package com.dalvovex.wufang.data.repository;

import android.content.Context;

import com.dalvovex.wufang.data.remote.DalvoVexApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VersionRepository_Factory implements Factory<VersionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DalvoVexApiService> apiServiceProvider;

  private VersionRepository_Factory(Provider<Context> contextProvider,
      Provider<DalvoVexApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VersionRepository get() {
    // The providers are read only here, so dependencies are resolved lazily on each call rather
    // than when the factory is created.
    return newInstance(contextProvider.get(), apiServiceProvider.get());
  }

  public static VersionRepository_Factory create(Provider<Context> contextProvider,
      Provider<DalvoVexApiService> apiServiceProvider) {
    return new VersionRepository_Factory(contextProvider, apiServiceProvider);
  }

  public static VersionRepository newInstance(Context context, DalvoVexApiService apiService) {
    return new VersionRepository(context, apiService);
  }
}
