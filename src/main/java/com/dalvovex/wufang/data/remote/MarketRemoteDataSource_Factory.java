/*
 * Dagger factory for MarketRemoteDataSource, which depends on the API service, the network
 * executor and UserBehaviorIdDao. create() stores the three providers, and each get() call reads
 * every one of them once.
 */
package com.dalvovex.wufang.data.remote;

import com.dalvovex.wufang.core.network.NetworkExecutor;
import com.dalvovex.wufang.data.local.UserBehaviorIdDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies MarketRemoteDataSource for injection. Every get() builds a new instance, so any sharing must come from a scope on the binding.
 */
public final class MarketRemoteDataSource_Factory implements Factory<MarketRemoteDataSource> {
  private final Provider<DalvoVexApiService> apiServiceProvider;

  private final Provider<NetworkExecutor> networkExecutorProvider;

  /**
   * The one local-storage dependency among the three. It is taken as a provider like the others,
   * so the DAO is not obtained until get() runs.
   */
  private final Provider<UserBehaviorIdDao> userBehaviorIdDaoProvider;

  private MarketRemoteDataSource_Factory(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider, Provider<UserBehaviorIdDao> userBehaviorIdDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkExecutorProvider = networkExecutorProvider;
    this.userBehaviorIdDaoProvider = userBehaviorIdDaoProvider;
  }

  @Override
  public MarketRemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), networkExecutorProvider.get(), userBehaviorIdDaoProvider.get());
  }

  public static MarketRemoteDataSource_Factory create(Provider<DalvoVexApiService> apiServiceProvider, Provider<NetworkExecutor> networkExecutorProvider, Provider<UserBehaviorIdDao> userBehaviorIdDaoProvider) {
    return new MarketRemoteDataSource_Factory(apiServiceProvider, networkExecutorProvider, userBehaviorIdDaoProvider);
  }

  /**
   * Passes the three values to the constructor in its declared order and keeps no state of its
   * own.
   */
  public static MarketRemoteDataSource newInstance(DalvoVexApiService apiService, NetworkExecutor networkExecutor, UserBehaviorIdDao userBehaviorIdDao) {
    return new MarketRemoteDataSource(apiService, networkExecutor, userBehaviorIdDao);
  }
}
