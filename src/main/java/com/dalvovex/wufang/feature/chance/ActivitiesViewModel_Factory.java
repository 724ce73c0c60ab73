/*
 * Builds ActivitiesViewModel instances for Dagger from two providers, one for
 * ChanceRemoteDataSource and one for UserPreferencesDataSource. The create method stores both
 * providers. Each get call asks both for their current values and passes them to newInstance,
 * which calls the constructor. Keeping providers rather than values means neither dependency is
 * looked up until a view model is asked for.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource;
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivitiesViewModel_Factory implements Factory<ActivitiesViewModel> {
  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  /**
   * Private, so the only way in is the create method.
   */
  private ActivitiesViewModel_Factory(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
  }

  /**
   * The order of the provider calls follows the constructor's parameters: the remote data source
   * first, then preferences.
   */
  @Override
  public ActivitiesViewModel get() {
    return newInstance(chanceRemoteDataSourceProvider.get(), userPreferencesDataSourceProvider.get());
  }

  public static ActivitiesViewModel_Factory create(
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider,
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    return new ActivitiesViewModel_Factory(chanceRemoteDataSourceProvider, userPreferencesDataSourceProvider);
  }

  /**
   * Builds the view model straight from values already at hand, without going through providers.
   */
  public static ActivitiesViewModel newInstance(ChanceRemoteDataSource chanceRemoteDataSource,
      UserPreferencesDataSource userPreferencesDataSource) {
    return new ActivitiesViewModel(chanceRemoteDataSource, userPreferencesDataSource);
  }
}
