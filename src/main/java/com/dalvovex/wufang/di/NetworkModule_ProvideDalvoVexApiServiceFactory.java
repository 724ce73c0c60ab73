/*
 * Turns a Retrofit into a DalvoVexApiService via the module's provideDalvoVexApiService. get()
 * resolves the Retrofit provider at call time and passes it to the static provide method, which
 * throws a NullPointerException if the module returns null.
 */
package com.dalvovex.wufang.di;

import com.dalvovex.wufang.data.remote.DalvoVexApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies DalvoVexApiService from the shared Retrofit instance.
 */
public final class NetworkModule_ProvideDalvoVexApiServiceFactory implements Factory<DalvoVexApiService> {
  /**
   * Kept unresolved until get(); create() never calls it.
   */
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideDalvoVexApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DalvoVexApiService get() {
    return provideDalvoVexApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDalvoVexApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDalvoVexApiServiceFactory(retrofitProvider);
  }

  public static DalvoVexApiService provideDalvoVexApiService(Retrofit retrofit) {
    // get() and direct callers share this null-checked path.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDalvoVexApiService(retrofit));
  }
}
