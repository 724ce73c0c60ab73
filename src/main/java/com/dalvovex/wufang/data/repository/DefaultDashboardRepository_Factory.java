/*
 * Supplies DefaultDashboardRepository from a single DashboardRemoteDataSource provider. create()
 * wraps the provider, and get() resolves it and forwards the value to newInstance(), which runs
 * the repository constructor.
 */
package com.dalvovex.wufang.data.repository;

import com.dalvovex.wufang.data.remote.DashboardRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultDashboardRepository_Factory implements Factory<DefaultDashboardRepository> {
  private final Provider<DashboardRemoteDataSource> remoteDataSourceProvider;

  private DefaultDashboardRepository_Factory(
      Provider<DashboardRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DefaultDashboardRepository get() {
    // Builds a new repository on every call; sharing of the remote data source depends on how its
    // provider is bound.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static DefaultDashboardRepository_Factory create(
      Provider<DashboardRemoteDataSource> remoteDataSourceProvider) {
    return new DefaultDashboardRepository_Factory(remoteDataSourceProvider);
  }

  public static DefaultDashboardRepository newInstance(
      DashboardRemoteDataSource remoteDataSource) {
    return new DefaultDashboardRepository(remoteDataSource);
  }
}
