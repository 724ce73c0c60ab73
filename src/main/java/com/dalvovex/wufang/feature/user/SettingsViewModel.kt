/*
 * Holds the state for a settings screen. On creation it shows any cached system config at once,
 * then fetches system config and timezone config in parallel and publishes whichever request
 * succeeds. Logout goes through the user repository: success sets a boolean state, and failure
 * maps the error to a message emitted once as an event. Login state and the token come straight
 * from the session manager.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import com.dalvovex.wufang.data.remote.dto.TimezoneConfigDto
import com.dalvovex.wufang.data.repository.SysConfigCache
import com.dalvovex.wufang.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val sysConfigCache: SysConfigCache,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts false and is only ever set to true, after a successful logout; nothing here resets
     * it.
     */
    private val _logoutSuccess = kotlinx.coroutines.flow.MutableStateFlow(false)
    val logoutSuccess: StateFlow<Boolean> = _logoutSuccess.asStateFlow()

    /**
     * Stays null until the cache or a successful fetch supplies a config.
     */
    private val _sysConfig = MutableStateFlow<SysConfigDto?>(null)
    val sysConfig: StateFlow<SysConfigDto?> = _sysConfig.asStateFlow()

    val isLogin = sessionManager.isLogin

    /** 时区配置 */
    private val _timezoneConfig = MutableStateFlow<TimezoneConfigDto?>(null)
    val timezoneConfig: StateFlow<TimezoneConfigDto?> = _timezoneConfig.asStateFlow()

    /**
     * 错误事件
     */
    private val _errorEvent = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * With no replay, a message emitted while nothing collects is dropped, and tryEmit never
     * suspends the caller.
     */
    val errorEvent: SharedFlow<String> = _errorEvent.asSharedFlow()

    init {
        // Publishing the cached value first gives the screen data while the network requests run.
        val cached = sysConfigCache.get()
        if (cached != null) {
            _sysConfig.value = cached
        }

        viewModelScope.launch {
            val sysConfigDeferred = async { userRemoteDataSource.fetchSysConfig() }
            val tzDeferred = async { userRemoteDataSource.fetchTimezones() }

            // Both results are awaited before either is applied, so nothing is published until the
            // slower request finishes.
            val sysConfigResult = sysConfigDeferred.await()
            val tzResult = tzDeferred.await()

            (sysConfigResult as? ApiResult.Success)?.data?.data?.let { dto ->
                sysConfigCache.save(dto)
                // A failed fetch or null nested data leaves the cached value in place, whereas a
                // successful timezone result is assigned even when its data is null.
                _sysConfig.value = dto
            }
            (tzResult as? ApiResult.Success)?.let { success ->
                _timezoneConfig.value = success.data.data
            }
        }
    }

    /**
     * 获取当前 token
     */
    fun currentToken(): String? = sessionManager.currentToken()

    /**
     * 执行退出登录
     */
    fun logout() {
        viewModelScope.launch {
            when (val result = userRepository.logout()) {
                is ApiResult.Success -> _logoutSuccess.value = true
                is ApiResult.Error -> {
                    // Business, Unauthorized and Unknown errors prefer the server message and fall
                    // back to fixed text, while Http embeds the status code, so 500 yields "请求失败:
                    // 500".
                    val message = when (val error = result.error) {
                        is NetworkError.Business -> error.message ?: "退出登录失败"
                        is NetworkError.Unauthorized -> error.message ?: "登录状态已失效，请重新登录"
                        is NetworkError.NoConnection -> "网络连接失败"
                        is NetworkError.Timeout -> "请求超时"
                        is NetworkError.Http -> "请求失败: ${error.code}"
                        is NetworkError.Serialization -> "数据解析失败"
                        is NetworkError.Unknown -> error.message ?: "退出登录失败"
                    }
                    _errorEvent.tryEmit(message)
                }
            }
        }
    }
}
