/*
 * Dagger factory for FunItemRemoteMediator: create() stores providers for the database and the
 * remote data source. Each get() reads both at that moment and passes them on, so the mediator
 * receives whatever instances those bindings yield then.
 */
package com.dalvovex.wufang.data.paging;

import com.dalvovex.wufang.data.local.DalvoVexDatabase;
import com.dalvovex.wufang.data.remote.FunItemRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies FunItemRemoteMediator for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class FunItemRemoteMediator_Factory implements Factory<FunItemRemoteMediator> {
  private final Provider<DalvoVexDatabase> databaseProvider;

  private final Provider<FunItemRemoteDataSource> remoteDataSourceProvider;

  /**
   * Private, so instances come only from create().
   */
  private FunItemRemoteMediator_Factory(Provider<DalvoVexDatabase> databaseProvider, Provider<FunItemRemoteDataSource> remoteDataSourceProvider) {
    this.databaseProvider = databaseProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FunItemRemoteMediator get() {
    return newInstance(databaseProvider.get(), remoteDataSourceProvider.get());
  }

  public static FunItemRemoteMediator_Factory create(Provider<DalvoVexDatabase> databaseProvider, Provider<FunItemRemoteDataSource> remoteDataSourceProvider) {
    return new FunItemRemoteMediator_Factory(databaseProvider, remoteDataSourceProvider);
  }

  /**
   * Takes ready values instead of providers and calls the constructor in its parameter order;
   * get() routes through here.
   */
  public static FunItemRemoteMediator newInstance(DalvoVexDatabase database, FunItemRemoteDataSource remoteDataSource) {
    return new FunItemRemoteMediator(database, remoteDataSource);
  }
}
