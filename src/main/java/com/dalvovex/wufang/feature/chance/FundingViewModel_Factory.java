/*
 * Builds FundingViewModel from a single ChanceRemoteDataSource; create stores the provider, and
 * get resolves it on each call and hands it to newInstance.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FundingViewModel_Factory implements Factory<FundingViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private FundingViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  /**
   * Every call produces a new view model; only the source may be shared, depending on how its
   * provider is scoped.
   */
  @Override
  public FundingViewModel get() {
    return newInstance(chanceRemoteDataSourceProvider.get());
  }

  public static FundingViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new FundingViewModel_Factory(chanceRemoteDataSourceProvider);
  }

  public static FundingViewModel newInstance(ChanceRemoteDataSource chanceRemoteDataSource) {
    return new FundingViewModel(chanceRemoteDataSource);
  }
}
