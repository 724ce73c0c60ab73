/*
 * Supplies VersionServiceImpl, which depends only on a VersionRepository. create() wraps a
 * VersionRepository provider, such as one built by VersionRepository_Factory. get() resolves that
 * provider and passes the repository to newInstance(), which calls the VersionServiceImpl
 * constructor.
 */
package com.dalvovex.wufang.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VersionServiceImpl_Factory implements Factory<VersionServiceImpl> {
  private final Provider<VersionRepository> versionRepositoryProvider;

  private VersionServiceImpl_Factory(Provider<VersionRepository> versionRepositoryProvider) {
    this.versionRepositoryProvider = versionRepositoryProvider;
  }

  @Override
  public VersionServiceImpl get() {
    // Each call yields a new VersionServiceImpl; whether calls share one repository depends on the
    // provider supplied to create().
    return newInstance(versionRepositoryProvider.get());
  }

  public static VersionServiceImpl_Factory create(
      Provider<VersionRepository> versionRepositoryProvider) {
    return new VersionServiceImpl_Factory(versionRepositoryProvider);
  }

  public static VersionServiceImpl newInstance(VersionRepository versionRepository) {
    return new VersionServiceImpl(versionRepository);
  }
}
