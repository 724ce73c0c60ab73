/*
 * Builds ExchangeRateViewModel from a remote user data source and a preferences data source.
 * create wraps the two providers once; each get resolves them anew and passes the results to
 * newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource;
import com.dalvovex.wufang.data.remote.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExchangeRateViewModel_Factory implements Factory<ExchangeRateViewModel> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  private ExchangeRateViewModel_Factory(Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
  }

  /**
   * The providers are asked on each call, so their scoping decides whether the sources are shared;
   * each call returns a new view model.
   */
  @Override
  public ExchangeRateViewModel get() {
    return newInstance(userRemoteDataSourceProvider.get(), userPreferencesDataSourceProvider.get());
  }

  public static ExchangeRateViewModel_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    return new ExchangeRateViewModel_Factory(userRemoteDataSourceProvider, userPreferencesDataSourceProvider);
  }

  /**
   * Static entry that builds the view model from dependencies already in hand, without providers.
   */
  public static ExchangeRateViewModel newInstance(UserRemoteDataSource userRemoteDataSource,
      UserPreferencesDataSource userPreferencesDataSource) {
    return new ExchangeRateViewModel(userRemoteDataSource, userPreferencesDataSource);
  }
}
