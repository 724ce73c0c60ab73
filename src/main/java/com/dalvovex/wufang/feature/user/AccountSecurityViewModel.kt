/*
 * Drives the account security screen: loadData fetches the current user and then the login devices
 * from UserRepository, and folds both results into one StateFlow of AccountSecurityState. Each
 * action method (logging out one or all devices, changing the password, binding an email, sending
 * a code) launches in viewModelScope and reports its outcome through the caller's onSuccess or
 * onError callbacks, with errors turned into UiText. Device logouts and email binding call
 * loadData after onSuccess, so the screen state is refreshed; password changes and code sending
 * leave the state untouched.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 账号安全页面 ViewModel
 */
@HiltViewModel
class AccountSecurityViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts with isLoading true because init calls loadData right away, so the first collected
     * state already shows loading.
     */
    private val _uiState = MutableStateFlow(AccountSecurityState(isLoading = true))
    val uiState: StateFlow<AccountSecurityState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // Clears any earlier error so that a retry that succeeds does not keep showing the old
            // message.
            _uiState.update { it.copy(isLoading = true, error = null) }

            // 依次获取用户信息和登录设备列表
            var currentUser: UserInfoDto? = null
            // A failed user fetch ends the coroutine here, so the device list is never requested
            // and the user, devices and totalCount from any earlier state are kept.
            when (val userResult = userRepository.getCurrentUser()) {
                is ApiResult.Success -> currentUser = userResult.data
                is ApiResult.Error -> {
                    _uiState.update { it.copy(isLoading = false, error = userResult.error.asUiText()) }
                    return@launch
                }
            }

            // Runs only after the user fetch succeeded, so currentUser is non-null in both
            // branches below.
            when (val devicesResult = userRepository.getLoginDevices()) {
                is ApiResult.Success -> {
                    val listDto = devicesResult.data
                    // A null list from the server becomes an empty list, so the screen sees no
                    // devices rather than null.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            user = currentUser,
                            devices = listDto.list ?: emptyList(),
                            totalCount = listDto.totalCount
                        )
                    }
                }
                is ApiResult.Error -> _uiState.update {
                    // The user is still shown, but devices and totalCount keep whatever values the
                    // previous state held.
                    it.copy(isLoading = false, user = currentUser, error = devicesResult.error.asUiText())
                }
            }
        }
    }

    /**
     * onSuccess runs before the reload starts, so the caller reacts before the refreshed list
     * arrives.
     */
    fun logoutDevice(sessionId: String, onSuccess: () -> Unit, onError: (UiText) -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.logoutDevice(sessionId)) {
                is ApiResult.Success -> {
                    onSuccess()
                    loadData() // 刷新列表
                }
                is ApiResult.Error -> onError(result.error.asUiText())
            }
        }
    }

    fun logoutAllDevices(onSuccess: () -> Unit, onError: (UiText) -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.logoutAllDevices()) {
                is ApiResult.Success -> {
                    onSuccess()
                    loadData() // 刷新列表
                }
                is ApiResult.Error -> onError(result.error.asUiText())
            }
        }
    }

    /**
     * No reload follows, because a password change does not alter the user or device data held in
     * the state.
     */
    fun updatePassword(old: String, new: String, confirm: String, onSuccess: () -> Unit, onError: (UiText) -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.updatePassword(old, new, confirm)) {
                is ApiResult.Success -> onSuccess()
                is ApiResult.Error -> onError(result.error.asUiText())
            }
        }
    }

    fun bindEmail(email: String, code: String, oldCode: String, onSuccess: () -> Unit, onError: (UiText) -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.bindEmail(email, code, oldCode)) {
                is ApiResult.Success -> {
                    onSuccess()
                    loadData() // 刷新数据
                }
                is ApiResult.Error -> onError(result.error.asUiText())
            }
        }
    }

    fun sendCode(email: String, event: String, onSuccess: () -> Unit, onError: (UiText) -> Unit) {
        viewModelScope.launch {
            when (val result = userRepository.sendCode(email, event)) {
                is ApiResult.Success -> onSuccess()
                is ApiResult.Error -> onError(result.error.asUiText())
            }
        }
    }
}
