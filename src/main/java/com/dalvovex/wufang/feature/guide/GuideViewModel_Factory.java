/*
 * Builds GuideViewModel for Dagger from a single provider of the user preferences source. The
 * create method stores that provider, and each get call reads it and passes the value to
 * newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.guide;

import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GuideViewModel_Factory implements Factory<GuideViewModel> {
  private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

  private GuideViewModel_Factory(
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
  }

  @Override
  public GuideViewModel get() {
    // The provider is read on every call, so each get makes a fresh view model.
    return newInstance(userPreferencesDataSourceProvider.get());
  }

  public static GuideViewModel_Factory create(
      Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
    return new GuideViewModel_Factory(userPreferencesDataSourceProvider);
  }

  public static GuideViewModel newInstance(UserPreferencesDataSource userPreferencesDataSource) {
    return new GuideViewModel(userPreferencesDataSource);
  }
}
