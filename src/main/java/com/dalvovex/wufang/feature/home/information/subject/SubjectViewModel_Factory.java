/*
 * Builds SubjectViewModel instances for Dagger. create stores the news data source provider, and
 * each get call obtains a source from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.dalvovex.wufang.feature.home.information.subject;

import com.dalvovex.wufang.data.remote.NewsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubjectViewModel_Factory implements Factory<SubjectViewModel> {
  private final Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

  private SubjectViewModel_Factory(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    this.newsRemoteDataSourceProvider = newsRemoteDataSourceProvider;
  }

  @Override
  public SubjectViewModel get() {
    return newInstance(newsRemoteDataSourceProvider.get());
  }

  public static SubjectViewModel_Factory create(
      Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    return new SubjectViewModel_Factory(newsRemoteDataSourceProvider);
  }

  /**
   * It is static, so code that already holds a news source can build the view model without a
   * factory instance.
   */
  public static SubjectViewModel newInstance(NewsRemoteDataSource newsRemoteDataSource) {
    return new SubjectViewModel(newsRemoteDataSource);
  }
}
