/*
 * Creates NewSubscriptionViewModel instances for Dagger from four providers: a user repository, a
 * remote user data source, a SavedStateHandle and a SysConfigCache. The static create stores the
 * providers, get resolves each one and hands the values to newInstance, and newInstance calls the
 * constructor with them in that same order.
 */
package com.dalvovex.wufang.feature.user;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.data.remote.UserRemoteDataSource;
import com.dalvovex.wufang.data.repository.SysConfigCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewSubscriptionViewModel_Factory implements Factory<NewSubscriptionViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  /**
   * The SavedStateHandle provider is resolved on each get, so each view model receives whatever
   * handle the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SysConfigCache> sysConfigCacheProvider;

  private NewSubscriptionViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SysConfigCache> sysConfigCacheProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sysConfigCacheProvider = sysConfigCacheProvider;
  }

  @Override
  public NewSubscriptionViewModel get() {
    // Each call resolves all four providers in field order and builds a new view model; nothing is
    // cached, and if any provider throws, no view model is built.
    return newInstance(userRepositoryProvider.get(), userRemoteDataSourceProvider.get(), savedStateHandleProvider.get(), sysConfigCacheProvider.get());
  }

  public static NewSubscriptionViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SysConfigCache> sysConfigCacheProvider) {
    return new NewSubscriptionViewModel_Factory(userRepositoryProvider, userRemoteDataSourceProvider, savedStateHandleProvider, sysConfigCacheProvider);
  }

  /**
   * Static so callers holding ready values can build the view model without providers.
   */
  public static NewSubscriptionViewModel newInstance(UserRepository userRepository,
      UserRemoteDataSource userRemoteDataSource, SavedStateHandle savedStateHandle,
      SysConfigCache sysConfigCache) {
    return new NewSubscriptionViewModel(userRepository, userRemoteDataSource, savedStateHandle, sysConfigCache);
  }
}
