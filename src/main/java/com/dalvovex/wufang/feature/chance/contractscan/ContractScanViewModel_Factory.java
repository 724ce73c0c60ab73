/*
 * Builds a ContractScanViewModel for the dependency graph from three providers. create wraps the
 * providers once, and each get call pulls a value from every provider and hands them to
 * newInstance, which calls the constructor. The arguments keep constructor order: chain cache,
 * scan history cache, then tools repository.
 */
package com.dalvovex.wufang.feature.chance.contractscan;

import com.dalvovex.wufang.data.repository.ChainCache;
import com.dalvovex.wufang.data.repository.ScanHistoryCache;
import com.dalvovex.wufang.domain.repository.ToolsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContractScanViewModel_Factory implements Factory<ContractScanViewModel> {
  private final Provider<ChainCache> chainCacheProvider;

  private final Provider<ScanHistoryCache> scanHistoryCacheProvider;

  private final Provider<ToolsRepository> toolsRepositoryProvider;

  /**
   * Private, so instances come only through create, and the providers are stored but not queried
   * until get runs.
   */
  private ContractScanViewModel_Factory(Provider<ChainCache> chainCacheProvider,
      Provider<ScanHistoryCache> scanHistoryCacheProvider,
      Provider<ToolsRepository> toolsRepositoryProvider) {
    this.chainCacheProvider = chainCacheProvider;
    this.scanHistoryCacheProvider = scanHistoryCacheProvider;
    this.toolsRepositoryProvider = toolsRepositoryProvider;
  }

  @Override
  public ContractScanViewModel get() {
    // Returns a new view model on every call, while whether the caches and repository are shared
    // depends on the providers passed in.
    return newInstance(chainCacheProvider.get(), scanHistoryCacheProvider.get(), toolsRepositoryProvider.get());
  }

  public static ContractScanViewModel_Factory create(Provider<ChainCache> chainCacheProvider,
      Provider<ScanHistoryCache> scanHistoryCacheProvider,
      Provider<ToolsRepository> toolsRepositoryProvider) {
    return new ContractScanViewModel_Factory(chainCacheProvider, scanHistoryCacheProvider, toolsRepositoryProvider);
  }

  public static ContractScanViewModel newInstance(ChainCache chainCache,
      ScanHistoryCache scanHistoryCache, ToolsRepository toolsRepository) {
    return new ContractScanViewModel(chainCache, scanHistoryCache, toolsRepository);
  }
}
