/*
 * Assembles the OkHttpClient from three interceptors by passing them to the module's
 * provideOkHttpClient. The factory keeps one provider per interceptor type and resolves all three
 * inside get(), so no interceptor is created when create() runs. The static provideOkHttpClient
 * then checks the module's result for null before returning it.
 */
package com.dalvovex.wufang.di;

import com.dalvovex.wufang.core.network.AuthInterceptor;
import com.dalvovex.wufang.core.network.DefaultHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Resolved first in get(), because Java evaluates method arguments left to right.
   */
  private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * Resolved last in get(), after the default-headers and auth providers.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments follow the module method's parameter order: default headers, auth, then
    // logging. Each call resolves all three providers afresh.
    return provideOkHttpClient(defaultHeadersInterceptorProvider.get(), authInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(defaultHeadersInterceptorProvider, authInterceptorProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(DefaultHeadersInterceptor defaultHeadersInterceptor,
      AuthInterceptor authInterceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(defaultHeadersInterceptor, authInterceptor, httpLoggingInterceptor));
  }
}
