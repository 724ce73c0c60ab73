/*
 * Yields the user-info DataStore<Preferences> by feeding a Context into the module's
 * provideUserInfoDataStore. The Context provider stays unresolved until get(), which runs the
 * static provide path once per call.
 */
package com.dalvovex.wufang.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_ProvideUserInfoDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataStoreModule_ProvideUserInfoDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideUserInfoDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideUserInfoDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideUserInfoDataStoreFactory(contextProvider);
  }

  /**
   * This method is public, so the same null check applies whether callers go through get() or call
   * it directly with a Context.
   */
  public static DataStore<Preferences> provideUserInfoDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideUserInfoDataStore(context));
  }
}
