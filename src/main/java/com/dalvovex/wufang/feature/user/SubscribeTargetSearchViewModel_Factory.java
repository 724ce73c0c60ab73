/*
 * Builds SubscribeTargetSearchViewModel objects for Dagger from a UserRemoteDataSource provider.
 * create wraps the provider once. Each get asks that provider for a data source and hands it to
 * newInstance, which calls the constructor directly, so no view model instance is reused between
 * calls.
 */
package com.dalvovex.wufang.feature.user;

import com.dalvovex.wufang.data.remote.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SubscribeTargetSearchViewModel_Factory implements Factory<SubscribeTargetSearchViewModel> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private SubscribeTargetSearchViewModel_Factory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
  }

  @Override
  public SubscribeTargetSearchViewModel get() {
    // The data source is resolved at call time rather than stored, so a provider scoped wider than
    // the view model can hand the same data source to many instances.
    return newInstance(userRemoteDataSourceProvider.get());
  }

  public static SubscribeTargetSearchViewModel_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    return new SubscribeTargetSearchViewModel_Factory(userRemoteDataSourceProvider);
  }

  public static SubscribeTargetSearchViewModel newInstance(
      UserRemoteDataSource userRemoteDataSource) {
    return new SubscribeTargetSearchViewModel(userRemoteDataSource);
  }
}
