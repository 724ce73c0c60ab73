/*
 * Obtains a UserBehaviorIdDao from the database object through the module's
 * provideUserBehaviorIdDao. Only the database provider is stored. get() resolves it and delegates
 * to the static provide method, which can also be called directly with an already-built database.
 */
package com.dalvovex.wufang.di;

import com.dalvovex.wufang.data.local.UserBehaviorIdDao;
import com.dalvovex.wufang.data.local.DalvoVexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideUserBehaviorIdDaoFactory implements Factory<UserBehaviorIdDao> {
  private final Provider<DalvoVexDatabase> databaseProvider;

  private DatabaseModule_ProvideUserBehaviorIdDaoFactory(Provider<DalvoVexDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserBehaviorIdDao get() {
    return provideUserBehaviorIdDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideUserBehaviorIdDaoFactory create(
      Provider<DalvoVexDatabase> databaseProvider) {
    return new DatabaseModule_ProvideUserBehaviorIdDaoFactory(databaseProvider);
  }

  public static UserBehaviorIdDao provideUserBehaviorIdDao(DalvoVexDatabase database) {
    // checkNotNullFromProvides turns a null DAO into a NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserBehaviorIdDao(database));
  }
}
