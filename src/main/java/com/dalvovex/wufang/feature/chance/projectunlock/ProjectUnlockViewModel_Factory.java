/*
 * Builds ProjectUnlockViewModel instances for Dagger. The factory keeps one provider per
 * constructor argument, and each get() asks both providers for a value and hands them to
 * newInstance, which calls the constructor. The constructor is private, so create() is the only
 * way to get a factory.
 */
package com.dalvovex.wufang.feature.chance.projectunlock;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProjectUnlockViewModel_Factory implements Factory<ProjectUnlockViewModel> {
  // Supplies the first constructor argument; it is read again on every get().
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider;

  private ProjectUnlockViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.chanceRemoteDataSourceProvider = chanceRemoteDataSourceProvider;
  }

  @Override
  public ProjectUnlockViewModel get() {
    // Arguments are fetched in constructor order, saved state first, and a new view model is built
    // on every call with nothing cached here.
    return newInstance(savedStateHandleProvider.get(), chanceRemoteDataSourceProvider.get());
  }

  public static ProjectUnlockViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChanceRemoteDataSource> chanceRemoteDataSourceProvider) {
    return new ProjectUnlockViewModel_Factory(savedStateHandleProvider, chanceRemoteDataSourceProvider);
  }

  // Also usable directly when the caller already holds both dependencies, bypassing the providers.
  public static ProjectUnlockViewModel newInstance(SavedStateHandle savedStateHandle,
      ChanceRemoteDataSource chanceRemoteDataSource) {
    return new ProjectUnlockViewModel(savedStateHandle, chanceRemoteDataSource);
  }
}
