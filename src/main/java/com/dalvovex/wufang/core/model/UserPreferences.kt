package com.dalvovex.wufang.core.model

/**
 * 用户偏好设置，统一管理各类偏好状态及初始值
 */
data class UserPreferences(
    // 基础系统偏好
    val themeMode: ThemeMode = ThemeMode.DARK,
    val languageTag: String? = null,
    val timezone: String = "Asia/Shanghai",
    val currencyCode: String = "USD",
    val currencyUnit: String = "$",
    val marketHabits: String = "绿涨红跌 . K/M/B . 10s",

    // 业务页面状态
    val isFirstLaunch: Boolean = true,
    val activitiesCompactView: Boolean = true,
    val exchangeRateFromCurrency: String = "BTC",
    val exchangeRateToCurrency: String = "USD",
    val readerFontSize: String = "standard",
    val readerTagSettings: ReaderTagSettings = ReaderTagSettings()
)
