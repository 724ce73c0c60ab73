/*
 * Builds LaunchPoolViewModel from one ChanceRemoteDataSource: create keeps the provider, and get
 * fetches a source from it on each call before handing it to newInstance.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchPoolViewModel_Factory implements Factory<LaunchPoolViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private LaunchPoolViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  /**
   * Every call yields a fresh view model.
   */
  @Override
  public LaunchPoolViewModel get() {
    return newInstance(chanceRemoteDataSourceProvider.get());
  }

  public static LaunchPoolViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new LaunchPoolViewModel_Factory(chanceRemoteDataSourceProvider);
  }

  /**
   * Static path that constructs the view model directly from an already obtained source, bypassing
   * providers.
   */
  public static LaunchPoolViewModel newInstance(ChanceRemoteDataSource chanceRemoteDataSource) {
    return new LaunchPoolViewModel(chanceRemoteDataSource);
  }
}
