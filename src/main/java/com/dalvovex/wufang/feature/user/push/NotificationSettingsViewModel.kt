/*
 * Loads and saves push configuration for the notification settings screen through PushRepository
 * and exposes the result as a StateFlow. The first state reuses the repository's cached config
 * when one exists, and init starts a load right away. Once a Success state is shown, a later load
 * failure keeps it instead of showing an error. Saves update the screen first and restore the
 * earlier state if the save fails.
 */
package com.dalvovex.wufang.feature.user.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.push.domain.AppPushConfig
import com.dalvovex.wufang.core.push.domain.PushRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationSettingsViewModel @Inject constructor(
    private val pushRepository: PushRepository
) : ViewModel() {

    private val initialConfig = pushRepository.pushConfigFlow.value
    private val _uiState = MutableStateFlow<NotificationSettingsUiState>(
        if (initialConfig != null) {
            NotificationSettingsUiState.Success(initialConfig)
        } else {
            NotificationSettingsUiState.Loading
        }
    )
    val uiState: StateFlow<NotificationSettingsUiState> = _uiState.asStateFlow()

    init {
        loadConfig()
    }

    fun loadConfig() {
        // A config already on screen stays visible during a refresh, so the screen does not flash
        // back to the loading state.
        if (_uiState.value !is NotificationSettingsUiState.Success) {
            _uiState.value = NotificationSettingsUiState.Loading
        }
        viewModelScope.launch {
            pushRepository.getPushConfig()
                .onSuccess { config ->
                    _uiState.value = NotificationSettingsUiState.Success(config)
                }
                .onFailure { error ->
                    if (_uiState.value !is NotificationSettingsUiState.Success) {
                        _uiState.value = NotificationSettingsUiState.Error(error.message ?: "Failed to load push settings")
                    }
                }
        }
    }

    fun updateConfig(newConfig: AppPushConfig) {
        // The screen shows newConfig before saving finishes and reverts if the save fails.
        val previousState = _uiState.value
        val pendingState = NotificationSettingsUiState.Success(newConfig)
        _uiState.value = pendingState
        viewModelScope.launch {
            pushRepository.savePushConfig(newConfig)
                .onFailure {
                    // Reverts only if the pending state is still current, compared by identity. A
                    // later update with an equal config is a different object, so it is not
                    // overwritten.
                    if (_uiState.value === pendingState) {
                        _uiState.value = previousState
                    }
                }
        }
    }
}
