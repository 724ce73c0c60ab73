/*
 * Builds AuthorizationCheckViewModel instances for Dagger from a single ScanHistoryCache provider.
 * The create method stores the provider, and each get call asks it for its current value and
 * passes that to newInstance.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.repository.ScanHistoryCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthorizationCheckViewModel_Factory implements Factory<AuthorizationCheckViewModel> {
  private final Provider<ScanHistoryCache> scanHistoryCacheProvider;

  /**
   * Private, so factories come only from create.
   */
  private AuthorizationCheckViewModel_Factory(
      Provider<ScanHistoryCache> scanHistoryCacheProvider) {
    this.scanHistoryCacheProvider = scanHistoryCacheProvider;
  }

  @Override
  public AuthorizationCheckViewModel get() {
    return newInstance(scanHistoryCacheProvider.get());
  }

  public static AuthorizationCheckViewModel_Factory create(
      Provider<ScanHistoryCache> scanHistoryCacheProvider) {
    return new AuthorizationCheckViewModel_Factory(scanHistoryCacheProvider);
  }

  /**
   * Calls the constructor directly with a cache already in hand, without using the provider.
   */
  public static AuthorizationCheckViewModel newInstance(ScanHistoryCache scanHistoryCache) {
    return new AuthorizationCheckViewModel(scanHistoryCache);
  }
}
