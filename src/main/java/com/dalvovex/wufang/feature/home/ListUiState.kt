package com.dalvovex.wufang.feature.home

import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.data.remote.dto.HomeNavConfigDto

/** 列表页 UI 状态。 */
data class ListUiState(
    val isLoading: Boolean = true,
    val themeMode: ThemeMode = ThemeMode.DARK,
    val languageTag: String = AppLanguage.DEFAULT.languageTag,
    val navConfig: HomeNavConfigDto? = null,
)
