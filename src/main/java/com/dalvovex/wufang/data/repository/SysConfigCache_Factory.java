/*
 * Supplies SysConfigCache from a single Context provider. get() resolves the context on each call
 * and passes it to newInstance(), which runs the cache constructor.
 */
package com.dalvovex.wufang.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SysConfigCache_Factory implements Factory<SysConfigCache> {
  private final Provider<Context> contextProvider;

  private SysConfigCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SysConfigCache get() {
    // Each call returns a separate SysConfigCache instance, even when the same context is passed
    // in.
    return newInstance(contextProvider.get());
  }

  public static SysConfigCache_Factory create(Provider<Context> contextProvider) {
    return new SysConfigCache_Factory(contextProvider);
  }

  public static SysConfigCache newInstance(Context context) {
    return new SysConfigCache(context);
  }
}
