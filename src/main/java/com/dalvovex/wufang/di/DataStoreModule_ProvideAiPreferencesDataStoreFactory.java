/*
 * Supplies the AI-preferences DataStore<Preferences> by passing a Context to the module's
 * provideAiPreferencesDataStore. create() only stores the Context provider. Each get() resolves
 * the Context and calls the static provide method again, with no caching in this class.
 */
package com.dalvovex.wufang.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_ProvideAiPreferencesDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataStoreModule_ProvideAiPreferencesDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAiPreferencesDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideAiPreferencesDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideAiPreferencesDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideAiPreferencesDataStore(Context context) {
    // A null return from the module ends in a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAiPreferencesDataStore(context));
  }
}
