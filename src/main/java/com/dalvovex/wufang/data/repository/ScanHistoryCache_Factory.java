/*
 * Supplies ScanHistoryCache, whose only dependency is an Android Context. create() wraps the
 * Context provider, and get() resolves it and forwards the value to newInstance().
 */
package com.dalvovex.wufang.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanHistoryCache_Factory implements Factory<ScanHistoryCache> {
  private final Provider<Context> contextProvider;

  private ScanHistoryCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScanHistoryCache get() {
    // Returns a new cache per call, so no state is shared between separate results unless
    // ScanHistoryCache itself shares it.
    return newInstance(contextProvider.get());
  }

  public static ScanHistoryCache_Factory create(Provider<Context> contextProvider) {
    return new ScanHistoryCache_Factory(contextProvider);
  }

  public static ScanHistoryCache newInstance(Context context) {
    return new ScanHistoryCache(context);
  }
}
