/*
 * Builds DashboardDetailShareViewModel instances for Dagger from a SavedStateHandle and a market
 * remote data source, each supplied by a provider. create stores the providers, and get resolves
 * both and passes them to newInstance. The handle comes first and the data source second, matching
 * the constructor's parameter order.
 */
package com.dalvovex.wufang.feature.dashboard.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.data.remote.MarketRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardDetailShareViewModel_Factory implements Factory<DashboardDetailShareViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider;

  private DashboardDetailShareViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketRemoteDataSourceProvider = marketRemoteDataSourceProvider;
  }

  @Override
  public DashboardDetailShareViewModel get() {
    return newInstance(savedStateHandleProvider.get(), marketRemoteDataSourceProvider.get());
  }

  public static DashboardDetailShareViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketRemoteDataSource> marketRemoteDataSourceProvider) {
    return new DashboardDetailShareViewModel_Factory(savedStateHandleProvider, marketRemoteDataSourceProvider);
  }

  /**
   * Constructs from ready instances, without going through the providers.
   */
  public static DashboardDetailShareViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketRemoteDataSource marketRemoteDataSource) {
    return new DashboardDetailShareViewModel(savedStateHandle, marketRemoteDataSource);
  }
}
