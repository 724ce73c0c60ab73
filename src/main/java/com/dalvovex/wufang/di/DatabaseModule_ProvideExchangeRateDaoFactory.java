/*
 * Hands Dagger an ExchangeRateDao taken from the database. get asks databaseProvider for a
 * DalvoVexDatabase and passes it to the static provideExchangeRateDao. That method calls
 * DatabaseModule.INSTANCE and turns a null DAO into an exception. Nothing is cached here, so each
 * get repeats both steps, and instances come only from create.
 */
package com.dalvovex.wufang.di;

import com.dalvovex.wufang.data.local.DalvoVexDatabase;
import com.dalvovex.wufang.data.local.ExchangeRateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ExchangeRateDao through DatabaseModule.provideExchangeRateDao.
 */
public final class DatabaseModule_ProvideExchangeRateDaoFactory implements Factory<ExchangeRateDao> {
  private final Provider<DalvoVexDatabase> databaseProvider;

  private DatabaseModule_ProvideExchangeRateDaoFactory(Provider<DalvoVexDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExchangeRateDao get() {
    return provideExchangeRateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideExchangeRateDaoFactory create(Provider<DalvoVexDatabase> databaseProvider) {
    return new DatabaseModule_ProvideExchangeRateDaoFactory(databaseProvider);
  }

  public static ExchangeRateDao provideExchangeRateDao(DalvoVexDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideExchangeRateDao(database));
  }
}
