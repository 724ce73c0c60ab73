/*
 * Bridges Dagger to PushModule's companion: each get() asks the Retrofit provider for an instance
 * and passes it to providePushApiService, and the result is checked for null before it is
 * returned.
 */
package com.dalvovex.wufang.core.push.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PushApiService from the shared Retrofit instance, through PushModule's companion.
 */
public final class PushModule_Companion_ProvidePushApiServiceFactory implements Factory<PushApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private PushModule_Companion_ProvidePushApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushApiService get() {
    return providePushApiService(retrofitProvider.get());
  }

  public static PushModule_Companion_ProvidePushApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PushModule_Companion_ProvidePushApiServiceFactory(retrofitProvider);
  }

  /**
   * Static, so it needs no factory object; checkNotNullFromProvides throws if the module method
   * returns null.
   */
  public static PushApiService providePushApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PushModule.Companion.providePushApiService(retrofit));
  }
}
