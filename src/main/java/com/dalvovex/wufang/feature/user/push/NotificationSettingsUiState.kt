/*
 * Lists the three states the notification settings screen renders: loading, a loaded
 * AppPushConfig, or an error message.
 */
package com.dalvovex.wufang.feature.user.push

import com.dalvovex.wufang.core.push.domain.AppPushConfig

sealed interface NotificationSettingsUiState {
    object Loading : NotificationSettingsUiState
    data class Success(val config: AppPushConfig) : NotificationSettingsUiState
    data class Error(val message: String) : NotificationSettingsUiState
}
