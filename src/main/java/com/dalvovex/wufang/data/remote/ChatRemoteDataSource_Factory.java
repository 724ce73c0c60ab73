/*
 * Dagger factory for ChatRemoteDataSource, which takes five collaborators: the API service, the
 * network executor, the session manager, an OkHttpClient and the logger. create() keeps a provider
 * for each. Every get() asks each provider once, in that order, and hands the values to
 * newInstance.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.auth.SessionManager;
import com.dalvovex.wufang.core.logging.AppLogger;
import com.dalvovex.wufang.core.network.NetworkExecutor;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies ChatRemoteDataSource for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class ChatRemoteDataSource_Factory implements Factory<ChatRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The data source takes an OkHttpClient as a dependency of its own, next to the API service;
   * which client instance arrives is decided by its binding, not here.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Private, so factories come only through create(); the parameter order here matches both
   * create() and newInstance.
   */
  private ChatRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider, Provider<SessionManager> sessionManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AppLogger> loggerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ChatRemoteDataSource get() {
    // Providers are read here rather than in create(), so building the factory builds none of the
    // five dependencies.
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get(), sessionManagerProvider.get(), okHttpClientProvider.get(), loggerProvider.get());
  }

  public static ChatRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider, Provider<SessionManager> sessionManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AppLogger> loggerProvider) {
    return new ChatRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider, sessionManagerProvider, okHttpClientProvider, loggerProvider);
  }

  /**
   * Passes the values straight to the constructor in its declared order; it keeps no state and
   * needs no factory object.
   */
  public static ChatRemoteDataSource newInstance(DalvoVexApiService apiService, NetworkExecutor networkExecutor, SessionManager sessionManager, OkHttpClient okHttpClient, AppLogger logger) {
    return new ChatRemoteDataSource(apiService, networkExecutor, sessionManager, okHttpClient, logger);
  }
}
