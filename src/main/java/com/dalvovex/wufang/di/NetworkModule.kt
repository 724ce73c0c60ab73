/*
 * Builds the one OkHttpClient and Retrofit instance that both API services share. A request passes
 * through the interceptors in the order they are added: host override first, then default headers,
 * then auth, then logging, so each later step sees the rewritten URL. Cookies live only in memory
 * and are keyed by host. Retrofit's base URL comes from a system property, with a built-in
 * fallback.
 */
package com.dalvovex.wufang.di

import com.dalvovex.wufang.core.network.AuthInterceptor
import com.dalvovex.wufang.core.network.DefaultHeadersInterceptor
import com.dalvovex.wufang.data.remote.ToolsApiService
import com.dalvovex.wufang.data.remote.DalvoVexApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Limits for each phase, in seconds; a call that exceeds one fails with a SocketTimeoutException.
 */
private const val CONNECT_TIMEOUT_SECONDS = 15L
private const val READ_TIMEOUT_SECONDS = 20L
private const val WRITE_TIMEOUT_SECONDS = 20L

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        defaultHeadersInterceptor: DefaultHeadersInterceptor,
        authInterceptor: AuthInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .cookieJar(
            object : CookieJar {
                // Maps each host to the cookie list last saved for it; a ConcurrentHashMap is used
                // because calls on different threads save and load at the same time.
                private val cookieStore = ConcurrentHashMap<String, List<Cookie>>()

                override fun saveFromResponse(
                    url: HttpUrl,
                    cookies: List<Cookie>,
                ) {
                    // Each save replaces the host's whole stored list rather than merging into it.
                    cookieStore[url.host] = cookies
                }

                override fun loadForRequest(url: HttpUrl): List<Cookie> =
                    cookieStore[url.host].orEmpty()
            },
        )
        .addInterceptor { chain ->
            // The absolute URLs of DalvoVexApiService (chat history, timezones) keep their host
            // unless the property dalvovex.url.<host> names another base (e.g. http://127.0.0.1:8080).
            val request = chain.request()
            // Example: take a request to host h with path /a, and a property dalvovex.url.h whose
            // base uses scheme http and port 8080. The request goes to the base host over http on
            // port 8080, with path /a and the query unchanged. A malformed property value makes
            // toHttpUrl throw IllegalArgumentException.
            val base = System.getProperty("dalvovex.url.${request.url.host}")?.toHttpUrl()
            chain.proceed(if (base == null) request else request.newBuilder()
                .url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()).build())
        }
        .addInterceptor(defaultHeadersInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(httpLoggingInterceptor)
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("dalvovex.api.baseUrl", "https://service.example/"))
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideDalvoVexApiService(
        retrofit: Retrofit,
    ): DalvoVexApiService = retrofit.create(DalvoVexApiService::class.java)

    @Provides
    @Singleton
    fun provideToolsApiService(
        retrofit: Retrofit,
    ): ToolsApiService = retrofit.create(ToolsApiService::class.java)
}
