/*
 * Builds EmotionViewModel instances for Dagger. create stores one provider per dependency. Each
 * get call pulls a news data source and a market data source from those providers and passes both
 * to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.home.information.emotion;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;
import com.dalvovex.wufang.data.remote.NewsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EmotionViewModel_Factory implements Factory<EmotionViewModel> {
  private final Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private EmotionViewModel_Factory(Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider) {
    this.newsRemoteDataSourceProvider = newsRemoteDataSourceProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
  }

  @Override
  public EmotionViewModel get() {
    // Java evaluates arguments left to right, so the news source is obtained before the market
    // source. Each call builds a new view model.
    return newInstance(newsRemoteDataSourceProvider.get(), marketRemoteDataSourceProvider.get());
  }

  public static EmotionViewModel_Factory create(
      Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider) {
    return new EmotionViewModel_Factory(newsRemoteDataSourceProvider, marketRemoteDataSourceProvider);
  }

  /**
   * It is static, so code that already holds both sources can build the view model without a
   * factory instance.
   */
  public static EmotionViewModel newInstance(NewsRemoteDataSource newsRemoteDataSource,
      MarketRemoteDataSource marketRemoteDataSource) {
    return new EmotionViewModel(newsRemoteDataSource, marketRemoteDataSource);
  }
}
