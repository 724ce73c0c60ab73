/*
 * Builds FlashViewModel instances for Dagger. create stores the news data source provider, and
 * each get call fetches a source from it and passes that source to newInstance, which calls the
 * constructor.
 */
package com.dalvovex.wufang.feature.home.information.flash;

import com.dalvovex.wufang.data.remote.NewsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlashViewModel_Factory implements Factory<FlashViewModel> {
  private final Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

  private FlashViewModel_Factory(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    this.newsRemoteDataSourceProvider = newsRemoteDataSourceProvider;
  }

  @Override
  public FlashViewModel get() {
    return newInstance(newsRemoteDataSourceProvider.get());
  }

  public static FlashViewModel_Factory create(
      Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    return new FlashViewModel_Factory(newsRemoteDataSourceProvider);
  }

  /**
   * It is static, so callers that already hold a news source can build the view model without a
   * factory.
   */
  public static FlashViewModel newInstance(NewsRemoteDataSource newsRemoteDataSource) {
    return new FlashViewModel(newsRemoteDataSource);
  }
}
