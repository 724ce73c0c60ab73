package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.data.remote.dto.UserLoginDeviceDto

/**
 * Defaults describe an idle, empty screen; totalCount is kept separately from devices.size.
 */
data class AccountSecurityState(
    val isLoading: Boolean = false,
    val user: UserInfoDto? = null,
    val devices: List<UserLoginDeviceDto> = emptyList(),
    val totalCount: Int = 0,
    val error: UiText? = null
)
