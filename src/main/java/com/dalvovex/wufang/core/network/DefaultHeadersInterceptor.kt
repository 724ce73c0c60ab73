package com.dalvovex.wufang.core.network

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives every request the headers the service expects before AuthInterceptor adds the user's
 * token and settings. A header the request already carries is kept.
 */
class DefaultHeadersInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header("Accept") == null) builder.header("Accept", "application/json")
        if (request.header("platform") == null) builder.header("platform", "android")
        return chain.proceed(builder.build())
    }
}
