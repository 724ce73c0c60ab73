/*
 * Adds client headers to every outgoing request as an OkHttp interceptor. Each call reads the
 * current token and the first preferences emission, rebuilds the request and passes it down the
 * chain. Preferences supply the currency, language, style and timezone headers.
 */
package com.dalvovex.wufang.core.network

import android.content.Context
import com.dalvovex.wufang.core.datastore.UserPreferencesDataSource
import com.dalvovex.wufang.core.model.AppLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val authTokenProvider: AuthTokenProvider,
    private val userPreferencesDataSource: UserPreferencesDataSource,
    @ApplicationContext private val context: Context,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authTokenProvider.currentToken()
        // runBlocking stalls the OkHttp thread until the preferences flow emits once, so each
        // request waits on that read.
        val userPreferences = runBlocking { userPreferencesDataSource.userPreferences.first() }
        val timezone = userPreferences.timezone.ifBlank { "Asia/Shanghai" }
        val request = chain.request().newBuilder().apply {
            // Keep an Authorization header the caller already set.
            if (!token.isNullOrBlank() && build().header("Authorization").isNullOrEmpty()) {
                header("Authorization", token)
            }
            header("platform", "android")
            header("monetary", userPreferences.currencyCode)
            header("lang", AppLanguage.fromLanguageTag(userPreferences.languageTag).languageTag)
            header("style", userPreferences.themeMode.toHeaderStyle(context))
            header("version", "2.0.1")
            header("timezones", timezone)
        }.build()
        return chain.proceed(request)
    }
}
