/*
 * One immutable value holding user info, avatar choices and separate loading and saving flags,
 * changed via copy.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import com.dalvovex.wufang.data.remote.dto.UserInfoDto

/**
 * Every field defaults to null, empty or false, so a fresh instance means nothing is loaded yet.
 */
data class UserInfoUiState(
    val userInfo: UserInfoDto? = null,
    val avatarList: List<String> = emptyList(),
    val pendingAvatarUri: String? = null,
    val isLoadingUserInfo: Boolean = false,
    val isSaving: Boolean = false,
    val isLoadingAvatarList: Boolean = false,
    val sysConfig: SysConfigDto? = null
)
