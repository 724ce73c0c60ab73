/*
 * Keeps the auth token in private SharedPreferences with an in-memory copy, and publishes login
 * state as a StateFlow. The token is read once at construction and served to the network layer
 * through currentToken, while saveToken and clearToken update the cache, the stored value and the
 * flow together.
 */
package com.dalvovex.wufang.core.auth

import android.content.Context
import androidx.core.content.edit
import com.dalvovex.wufang.core.network.AuthTokenProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext private val context: Context,
) : AuthTokenProvider {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val _isLogin = MutableStateFlow(false)
    val isLogin: StateFlow<Boolean> = _isLogin.asStateFlow()

    private var cachedToken: String? = prefs.getString(KEY_TOKEN, null)

    init {
        // A missing or blank stored token counts as logged out at startup.
        _isLogin.value = !cachedToken.isNullOrBlank()
    }

    override fun currentToken(): String? = cachedToken

    fun saveToken(token: String) {
        cachedToken = token
        // The androidx edit helper applies the write asynchronously, so currentToken relies on the
        // cached field.
        prefs.edit { putString(KEY_TOKEN, token) }
        _isLogin.value = true
    }

    fun clearToken() {
        cachedToken = null
        prefs.edit { remove(KEY_TOKEN) }
        _isLogin.value = false
    }

    companion object {
        private const val KEY_TOKEN = "auth_token"
        private const val PREFS_NAME = "dalvovex_session"
    }
}
