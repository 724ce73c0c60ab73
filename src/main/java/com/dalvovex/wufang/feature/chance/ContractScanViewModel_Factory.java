/*
 * Builds ContractScanViewModel instances for Dagger from one ScanHistoryCache provider. The create
 * method stores the provider, and each get call asks it for its current value and passes that to
 * newInstance.
 */
package com.dalvovex.wufang.feature.chance;

import com.dalvovex.wufang.data.repository.ScanHistoryCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContractScanViewModel_Factory implements Factory<ContractScanViewModel> {
  private final Provider<ScanHistoryCache> scanHistoryCacheProvider;

  /**
   * Private, so factories come only from create.
   */
  private ContractScanViewModel_Factory(Provider<ScanHistoryCache> scanHistoryCacheProvider) {
    this.scanHistoryCacheProvider = scanHistoryCacheProvider;
  }

  @Override
  public ContractScanViewModel get() {
    return newInstance(scanHistoryCacheProvider.get());
  }

  public static ContractScanViewModel_Factory create(
      Provider<ScanHistoryCache> scanHistoryCacheProvider) {
    return new ContractScanViewModel_Factory(scanHistoryCacheProvider);
  }

  /**
   * Calls the constructor directly with a cache already in hand, with no provider involved.
   */
  public static ContractScanViewModel newInstance(ScanHistoryCache scanHistoryCache) {
    return new ContractScanViewModel(scanHistoryCache);
  }
}
