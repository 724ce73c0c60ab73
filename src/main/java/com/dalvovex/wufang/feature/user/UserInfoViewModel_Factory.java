/*
 * Builds UserInfoViewModel objects for Dagger from four providers: UserRepository,
 * UserInfoDataSource, SysConfigCache and a Context. create captures the providers without
 * resolving them. Each get resolves all four at that moment and passes them to newInstance, which
 * calls the constructor, so no view model is reused. Tests or manual wiring can call newInstance
 * directly to bypass the providers.
 */
package com.dalvovex.wufang.feature.user;

import android.content.Context;

import com.dalvovex.wufang.core.datastore.UserInfoDataSource;
import com.dalvovex.wufang.data.repository.SysConfigCache;
import com.dalvovex.wufang.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UserInfoViewModel_Factory implements Factory<UserInfoViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserInfoDataSource> userInfoDataSourceProvider;

  private final Provider<SysConfigCache> sysConfigCacheProvider;

  // The Context comes from whatever Dagger binds to this provider; the factory does not check or
  // change which Context it is.
  private final Provider<Context> applicationContextProvider;

  private UserInfoViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider,
      Provider<SysConfigCache> sysConfigCacheProvider,
      Provider<Context> applicationContextProvider) {
    // Fields are assigned in the same order as the constructor parameters. This matches the
    // argument order used in get and newInstance.
    this.userRepositoryProvider = userRepositoryProvider;
    this.userInfoDataSourceProvider = userInfoDataSourceProvider;
    this.sysConfigCacheProvider = sysConfigCacheProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public UserInfoViewModel get() {
    // Providers are queried left to right (repository, user info source, config cache, Context),
    // one get each per call. Whether results are shared between view models depends on each
    // provider's scope.
    return newInstance(userRepositoryProvider.get(), userInfoDataSourceProvider.get(), sysConfigCacheProvider.get(), applicationContextProvider.get());
  }

  public static UserInfoViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserInfoDataSource> userInfoDataSourceProvider,
      Provider<SysConfigCache> sysConfigCacheProvider,
      Provider<Context> applicationContextProvider) {
    // Arguments must follow the constructor's parameter order. All four types differ, so a
    // misordered call fails to compile.
    return new UserInfoViewModel_Factory(userRepositoryProvider, userInfoDataSourceProvider, sysConfigCacheProvider, applicationContextProvider);
  }

  public static UserInfoViewModel newInstance(UserRepository userRepository,
      UserInfoDataSource userInfoDataSource, SysConfigCache sysConfigCache, Context applicationContext) {
    // Passing dependencies straight through keeps this path free of provider lookups.
    return new UserInfoViewModel(userRepository, userInfoDataSource, sysConfigCache, applicationContext);
  }
}
