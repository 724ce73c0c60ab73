/*
 * Builds DetailViewModel for Dagger from five providers: saved state, the InformationH5Manager,
 * the API service, the network executor and the AI preferences source. The create method stores
 * the providers once. Each get call reads all five in constructor order and hands them to
 * newInstance, the single place in this class where the constructor is called.
 */
package com.dalvovex.wufang.feature.detail;

import androidx.lifecycle.SavedStateHandle;

import com.dalvovex.wufang.core.datastore.AiPreferencesDataSource;
import com.dalvovex.wufang.core.network.NetworkExecutor;
import com.dalvovex.wufang.data.remote.DalvoVexApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<InformationH5Manager> informationH5ManagerProvider;

  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private final Provider<AiPreferencesDataSource> aiPreferencesDataSourceProvider;

  /**
   * The constructor is private, so instances are made only through create.
   */
  private DetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InformationH5Manager> informationH5ManagerProvider,
      Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider,
      Provider<AiPreferencesDataSource> aiPreferencesDataSourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.informationH5ManagerProvider = informationH5ManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
    this.aiPreferencesDataSourceProvider = aiPreferencesDataSourceProvider;
  }

  @Override
  public DetailViewModel get() {
    // Every call asks each provider anew, so whether dependencies are shared depends on the scope
    // each one was bound with, not on this factory.
    return newInstance(savedStateHandleProvider.get(), informationH5ManagerProvider.get(), apiServiceProvider.get(), networkExecutorProvider.get(), aiPreferencesDataSourceProvider.get());
  }

  public static DetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InformationH5Manager> informationH5ManagerProvider,
      Provider<DalvoVexApiService> apiServiceProvider,
      Provider<NetworkExecutor> networkExecutorProvider,
      Provider<AiPreferencesDataSource> aiPreferencesDataSourceProvider) {
    return new DetailViewModel_Factory(savedStateHandleProvider, informationH5ManagerProvider, apiServiceProvider, networkExecutorProvider, aiPreferencesDataSourceProvider);
  }

  /**
   * This method is static, so a caller that already holds the dependencies can build the view
   * model without providers. Its parameter order must match the DetailViewModel constructor.
   */
  public static DetailViewModel newInstance(SavedStateHandle savedStateHandle,
      InformationH5Manager informationH5Manager, DalvoVexApiService apiService,
      NetworkExecutor networkExecutor, AiPreferencesDataSource aiPreferencesDataSource) {
    return new DetailViewModel(savedStateHandle, informationH5Manager, apiService, networkExecutor, aiPreferencesDataSource);
  }
}
