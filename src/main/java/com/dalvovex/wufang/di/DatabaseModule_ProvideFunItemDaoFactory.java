/*
 * Obtains a FunItemDao from the database object by calling the module's provideFunItemDao. The
 * database provider is resolved inside each get(), not when create() builds the factory, so
 * creating the factory does not touch the database.
 */
package com.dalvovex.wufang.di;

import com.dalvovex.wufang.data.local.FunItemDao;
import com.dalvovex.wufang.data.local.DalvoVexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideFunItemDaoFactory implements Factory<FunItemDao> {
  private final Provider<DalvoVexDatabase> databaseProvider;

  private DatabaseModule_ProvideFunItemDaoFactory(Provider<DalvoVexDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FunItemDao get() {
    return provideFunItemDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideFunItemDaoFactory create(
      Provider<DalvoVexDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFunItemDaoFactory(databaseProvider);
  }

  public static FunItemDao provideFunItemDao(DalvoVexDatabase database) {
    // Rejects a null DAO from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFunItemDao(database));
  }
}
