/*
 * Builds TopicViewModel objects for dependency injection. The factory holds a Provider for the
 * news data source; each get() asks that provider for a value and passes it to newInstance, which
 * calls the constructor.
 */
package com.dalvovex.wufang.feature.home.information.topic;

import com.dalvovex.wufang.data.remote.NewsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TopicViewModel_Factory implements Factory<TopicViewModel> {
  private final Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

  private TopicViewModel_Factory(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    this.newsRemoteDataSourceProvider = newsRemoteDataSourceProvider;
  }

  @Override
  public TopicViewModel get() {
    // The provider is queried on every call, so whether views share one data source depends on
    // that provider's scope, not on this factory.
    return newInstance(newsRemoteDataSourceProvider.get());
  }

  public static TopicViewModel_Factory create(
      Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider) {
    return new TopicViewModel_Factory(newsRemoteDataSourceProvider);
  }

  public static TopicViewModel newInstance(NewsRemoteDataSource newsRemoteDataSource) {
    return new TopicViewModel(newsRemoteDataSource);
  }
}
