/*
 * Builds LostParadiseViewModel from one ChanceRemoteDataSource; create wraps the provider, and get
 * resolves it each time before calling newInstance.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LostParadiseViewModel_Factory implements Factory<LostParadiseViewModel> {
  private final Provider<ChanceRemoteDataSource> remoteDataSourceProvider;

  private LostParadiseViewModel_Factory(
      Provider<ChanceRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call constructs a new view model; whether the source is shared depends on how its
   * provider is scoped.
   */
  @Override
  public LostParadiseViewModel get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static LostParadiseViewModel_Factory create(
      Provider<ChanceRemoteDataSource> remoteDataSourceProvider) {
    return new LostParadiseViewModel_Factory(remoteDataSourceProvider);
  }

  /**
   * Direct constructor call for dependencies already in hand.
   */
  public static LostParadiseViewModel newInstance(ChanceRemoteDataSource remoteDataSource) {
    return new LostParadiseViewModel(remoteDataSource);
  }
}
