/*
 * Holds the screen state: selected tab, loading flag, entered content, and user and system config,
 * starting at tab 0 with empty content.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import com.dalvovex.wufang.data.remote.dto.UserInfoDto

data class NewSubscriptionUiState(
    val selectedTab: Int = 0,
    val loading: Boolean = false,
    val contentData: ContentData = ContentData(),
    val userInfo: UserInfoDto? = null,
    val sysConfig: SysConfigDto? = null
)
