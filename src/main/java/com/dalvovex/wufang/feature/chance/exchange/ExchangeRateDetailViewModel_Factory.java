/*
 * Builds an ExchangeRateDetailViewModel from a remote user data source and a user preferences data
 * source. create stores the two providers, and each get call reads both and passes them to
 * newInstance, which calls the constructor in that order.
 */
package com.dalvovex.wufang.feature.chance.exchange;

import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource;
import com.dalvovex.wufang.data.remote.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeRateDetailViewModel_Factory implements Factory<ExchangeRateDetailViewModel> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  /**
   * Private, so the only way in is create, and the providers are held unread until get.
   */
  private ExchangeRateDetailViewModel_Factory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
  }

  @Override
  public ExchangeRateDetailViewModel get() {
    // Both providers are queried on every call, so each get yields a new view model, while the
    // data sources it receives are whatever those providers return.
    return newInstance(userRemoteDataSourceProvider.get(), userPreferencesDataSourceProvider.get());
  }

  public static ExchangeRateDetailViewModel_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    return new ExchangeRateDetailViewModel_Factory(userRemoteDataSourceProvider, userPreferencesDataSourceProvider);
  }

  public static ExchangeRateDetailViewModel newInstance(
      UserRemoteDataSource userRemoteDataSource,
      UserPreferencesDataSource userPreferencesDataSource) {
    return new ExchangeRateDetailViewModel(userRemoteDataSource, userPreferencesDataSource);
  }
}
