/*
 * Builds InfViewModel instances for Dagger from a single NewsRemoteDataSource provider. create
 * stores the provider; each get() asks it for a data source and passes that to newInstance, which
 * calls the constructor.
 */
package com.dalvovex.wufang.feature.home.information;

import com.dalvovex.wufang.data.remote.NewsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InfViewModel_Factory implements Factory<InfViewModel> {
  private final Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

  private InfViewModel_Factory(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    this.newsRemoteDataSourceProvider = newsRemoteDataSourceProvider;
  }

  @Override
  public InfViewModel get() {
    // Every call builds a new view model. Whether the data source is shared between them depends
    // on the provider's scope.
    return newInstance(newsRemoteDataSourceProvider.get());
  }

  public static InfViewModel_Factory create(
      Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    return new InfViewModel_Factory(newsRemoteDataSourceProvider);
  }

  public static InfViewModel newInstance(NewsRemoteDataSource newsRemoteDataSource) {
    return new InfViewModel(newsRemoteDataSource);
  }
}
