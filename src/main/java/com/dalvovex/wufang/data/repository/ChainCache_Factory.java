/*
 * Supplies ChainCache, which takes an Android Context and a ChanceRemoteDataSource. create() holds
 * a provider for each, and get() resolves the context first and the remote data source second,
 * passing both to newInstance(). newInstance() wraps the ChainCache constructor, so the same
 * construction path serves both the graph and direct callers.
 */
package com.dalvovex.wufang.data.repository;

import android.content.Context;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChainCache_Factory implements Factory<ChainCache> {
  private final Provider<Context> contextProvider;

  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private ChainCache_Factory(Provider<Context> contextProvider,
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  @Override
  public ChainCache get() {
    // No instance is kept here, so every call yields a new ChainCache over whatever the two
    // providers return.
    return newInstance(contextProvider.get(), chanceRemoteDataSourceProvider.get());
  }

  public static ChainCache_Factory create(Provider<Context> contextProvider,
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new ChainCache_Factory(contextProvider, chanceRemoteDataSourceProvider);
  }

  public static ChainCache newInstance(Context context,
      ChanceRemoteDataSource chanceRemoteDataSource) {
    return new ChainCache(context, chanceRemoteDataSource);
  }
}
