/*
 * Builds TgeUnlockDetailViewModel instances for Dagger from a single remote data source provider.
 * Each get() pulls a fresh value from that provider and passes it to newInstance, which calls the
 * constructor. Because the constructor is private, callers obtain a factory only through create().
 */
package com.dalvovex.wufang.feature.chance.tgeunlock;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TgeUnlockDetailViewModel_Factory implements Factory<TgeUnlockDetailViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private TgeUnlockDetailViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  @Override
  public TgeUnlockDetailViewModel get() {
    // A new view model is built on every call, and this factory keeps no cached copy.
    return newInstance(chanceRemoteDataSourceProvider.get());
  }

  public static TgeUnlockDetailViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new TgeUnlockDetailViewModel_Factory(chanceRemoteDataSourceProvider);
  }

  // Can be called directly with an existing data source when no provider is involved.
  public static TgeUnlockDetailViewModel newInstance(
      ChanceRemoteDataSource chanceRemoteDataSource) {
    return new TgeUnlockDetailViewModel(chanceRemoteDataSource);
  }
}
