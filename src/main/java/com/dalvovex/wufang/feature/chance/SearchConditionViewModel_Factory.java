/*
 * Builds SearchConditionViewModel objects for Dagger from a Provider of ChanceRemoteDataSource.
 * create wraps the provider once; each get then asks that provider for a data source and passes it
 * to newInstance, which calls the constructor directly.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchConditionViewModel_Factory implements Factory<SearchConditionViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private SearchConditionViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  @Override
  public SearchConditionViewModel get() {
    // The provider is queried on every get, so whether instances share one data source depends on
    // how that binding is scoped.
    return newInstance(chanceRemoteDataSourceProvider.get());
  }

  public static SearchConditionViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new SearchConditionViewModel_Factory(chanceRemoteDataSourceProvider);
  }

  public static SearchConditionViewModel newInstance(
      ChanceRemoteDataSource chanceRemoteDataSource) {
    return new SearchConditionViewModel(chanceRemoteDataSource);
  }
}
