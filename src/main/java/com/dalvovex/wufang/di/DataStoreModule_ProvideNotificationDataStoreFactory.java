/*
 * Builds the notification DataStore<Preferences> from a Context through the module's
 * provideNotificationDataStore. The factory holds only the Context provider. get() fetches the
 * Context at call time and passes it on, so repeated get() calls repeat the module call.
 */
package com.dalvovex.wufang.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_ProvideNotificationDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataStoreModule_ProvideNotificationDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideNotificationDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideNotificationDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideNotificationDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideNotificationDataStore(Context context) {
    // A null from the module is turned into a NullPointerException here, so get() never returns
    // null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideNotificationDataStore(context));
  }
}
