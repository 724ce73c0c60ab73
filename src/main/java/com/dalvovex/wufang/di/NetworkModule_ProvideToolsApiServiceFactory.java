/*
 * Turns a Retrofit into a ToolsApiService through the module's provideToolsApiService. The
 * Retrofit provider is resolved on each get(), and its result goes to the static provide method.
 */
package com.dalvovex.wufang.di;

import com.dalvovex.wufang.data.remote.ToolsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideToolsApiServiceFactory implements Factory<ToolsApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideToolsApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ToolsApiService get() {
    return provideToolsApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideToolsApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideToolsApiServiceFactory(retrofitProvider);
  }

  public static ToolsApiService provideToolsApiService(Retrofit retrofit) {
    // A null service from the module becomes a NullPointerException rather than an injected null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideToolsApiService(retrofit));
  }
}
