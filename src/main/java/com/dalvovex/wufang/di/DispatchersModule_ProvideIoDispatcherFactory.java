/*
 * Exposes the module's IO CoroutineDispatcher. The factory has no dependencies, so create() hands
 * out one shared object held in InstanceHolder. Every get() goes through provideIoDispatcher,
 * which rejects null.
 */
package com.dalvovex.wufang.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static DispatchersModule_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.provideIoDispatcher());
  }

  /**
   * The holder class is initialised on the first create(), so the single instance is built lazily
   * and thread-safely by JVM class loading.
   */
  private static final class InstanceHolder {
    static final DispatchersModule_ProvideIoDispatcherFactory INSTANCE = new DispatchersModule_ProvideIoDispatcherFactory();
  }
}
