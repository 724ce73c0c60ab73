/*
 * Builds PredictionMarketViewModel from one ChanceRemoteDataSource; create keeps the provider, and
 * get resolves it on each call and passes it to newInstance.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PredictionMarketViewModel_Factory implements Factory<PredictionMarketViewModel> {
  private final Provider<ChanceRemoteDataSource> remoteDataSourceProvider;

  private PredictionMarketViewModel_Factory(
      Provider<ChanceRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Returns a new view model on every call; the source is shared only if its provider scopes it.
   */
  @Override
  public PredictionMarketViewModel get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PredictionMarketViewModel_Factory create(
      Provider<ChanceRemoteDataSource> remoteDataSourceProvider) {
    return new PredictionMarketViewModel_Factory(remoteDataSourceProvider);
  }

  /**
   * Constructs the view model directly from a ready source, skipping providers.
   */
  public static PredictionMarketViewModel newInstance(ChanceRemoteDataSource remoteDataSource) {
    return new PredictionMarketViewModel(remoteDataSource);
  }
}
