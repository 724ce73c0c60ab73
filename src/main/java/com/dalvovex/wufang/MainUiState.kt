package com.dalvovex.wufang

import com.dalvovex.wufang.core.model.AppLanguage
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.core.model.UserPreferences

/** 主界面根层状态。 */
data class MainUiState(
    val isReady: Boolean = false,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val languageTag: String = AppLanguage.DEFAULT.languageTag,
    val timezone: String = "Asia/Shanghai",
    val currencyCode: String = "USD",
    val marketHabits: String = "绿涨红跌 . K/M/B . 10s",
    val userPreferences: UserPreferences = UserPreferences(),
)
