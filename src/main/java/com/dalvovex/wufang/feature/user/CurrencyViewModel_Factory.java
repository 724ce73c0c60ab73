/*
 * Builds CurrencyViewModel instances for Dagger: get() fetches a UserRemoteDataSource from the
 * held provider and passes it to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.data.remote.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrencyViewModel_Factory implements Factory<CurrencyViewModel> {
  /**
   * Asked on each get(), so whether view models share one remote data source is up to this
   * provider's scoping.
   */
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private CurrencyViewModel_Factory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
  }

  @Override
  public CurrencyViewModel get() {
    // Every call yields a new view model; nothing is stored between calls.
    return newInstance(userRemoteDataSourceProvider.get());
  }

  public static CurrencyViewModel_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    return new CurrencyViewModel_Factory(userRemoteDataSourceProvider);
  }

  /**
   * Builds the view model from an already resolved UserRemoteDataSource, bypassing the provider.
   */
  public static CurrencyViewModel newInstance(UserRemoteDataSource userRemoteDataSource) {
    return new CurrencyViewModel(userRemoteDataSource);
  }
}
