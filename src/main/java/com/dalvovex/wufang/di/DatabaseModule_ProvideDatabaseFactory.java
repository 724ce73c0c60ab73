/*
 * Hands Dagger a DalvoVexDatabase built from a Context. get takes a Context from contextProvider
 * and passes it to the static provideDatabase. That method asks DatabaseModule.INSTANCE for the
 * database and fails with an exception if the module returns null. Instances come only from
 * create, since the constructor is private.
 */
package com.dalvovex.wufang.di;

import android.content.Context;
import com.dalvovex.wufang.data.local.DalvoVexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies DalvoVexDatabase through DatabaseModule.provideDatabase.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<DalvoVexDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DalvoVexDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static DalvoVexDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
