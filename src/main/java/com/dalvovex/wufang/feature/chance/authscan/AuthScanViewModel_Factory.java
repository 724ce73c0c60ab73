/*
 * Builds AuthScanViewModel instances for Dagger from three providers. create wraps providers for a
 * chain cache, a scan history cache and a tools repository, and get resolves each one and hands
 * them to newInstance, which calls the constructor.
 */
package com.dalvovex.wufang.feature.chance.authscan;

import com.dalvovex.wufang.data.repository.ChainCache;
import com.dalvovex.wufang.data.repository.ScanHistoryCache;
import com.dalvovex.wufang.domain.repository.ToolsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthScanViewModel_Factory implements Factory<AuthScanViewModel> {
  private final Provider<ChainCache> chainCacheProvider;

  private final Provider<ScanHistoryCache> scanHistoryCacheProvider;

  private final Provider<ToolsRepository> toolsRepositoryProvider;

  private AuthScanViewModel_Factory(Provider<ChainCache> chainCacheProvider,
      Provider<ScanHistoryCache> scanHistoryCacheProvider,
      Provider<ToolsRepository> toolsRepositoryProvider) {
    this.chainCacheProvider = chainCacheProvider;
    this.scanHistoryCacheProvider = scanHistoryCacheProvider;
    this.toolsRepositoryProvider = toolsRepositoryProvider;
  }

  @Override
  public AuthScanViewModel get() {
    // Arguments are fetched in constructor order: chain cache, then scan history cache, then tools
    // repository. Each get call builds a new view model.
    return newInstance(chainCacheProvider.get(), scanHistoryCacheProvider.get(), toolsRepositoryProvider.get());
  }

  public static AuthScanViewModel_Factory create(Provider<ChainCache> chainCacheProvider,
      Provider<ScanHistoryCache> scanHistoryCacheProvider,
      Provider<ToolsRepository> toolsRepositoryProvider) {
    return new AuthScanViewModel_Factory(chainCacheProvider, scanHistoryCacheProvider, toolsRepositoryProvider);
  }

  public static AuthScanViewModel newInstance(ChainCache chainCache,
      ScanHistoryCache scanHistoryCache, ToolsRepository toolsRepository) {
    // newInstance lets callers that already hold the three dependencies build the view model
    // without providers.
    return new AuthScanViewModel(chainCache, scanHistoryCache, toolsRepository);
  }
}
