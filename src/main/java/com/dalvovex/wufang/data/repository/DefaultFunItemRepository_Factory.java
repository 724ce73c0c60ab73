/*
 * Builds DefaultFunItemRepository from a FunItemDao provider and a FunItemRemoteMediator provider.
 * create() pairs the two providers, and get() resolves the DAO and then the mediator and hands
 * both to newInstance(). The repository is constructed only in newInstance(), which direct callers
 * can use without Dagger.
 */
package com.dalvovex.wufang.data.repository;

import com.dalvovex.wufang.data.local.FunItemDao;
import com.dalvovex.wufang.data.paging.FunItemRemoteMediator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultFunItemRepository_Factory implements Factory<DefaultFunItemRepository> {
  private final Provider<FunItemDao> funItemDaoProvider;

  private final Provider<FunItemRemoteMediator> remoteMediatorProvider;

  private DefaultFunItemRepository_Factory(Provider<FunItemDao> funItemDaoProvider,
      Provider<FunItemRemoteMediator> remoteMediatorProvider) {
    this.funItemDaoProvider = funItemDaoProvider;
    this.remoteMediatorProvider = remoteMediatorProvider;
  }

  @Override
  public DefaultFunItemRepository get() {
    // Each call returns a new repository; the DAO and mediator instances come from whatever their
    // providers hand out at that moment.
    return newInstance(funItemDaoProvider.get(), remoteMediatorProvider.get());
  }

  public static DefaultFunItemRepository_Factory create(
      Provider<FunItemDao> funItemDaoProvider,
      Provider<FunItemRemoteMediator> remoteMediatorProvider) {
    return new DefaultFunItemRepository_Factory(funItemDaoProvider, remoteMediatorProvider);
  }

  public static DefaultFunItemRepository newInstance(FunItemDao funItemDao,
      FunItemRemoteMediator remoteMediator) {
    return new DefaultFunItemRepository(funItemDao, remoteMediator);
  }
}
