package com.dalvovex.wufang.feature.user

/**
 * AI智能盯盘 — 状态数据
 */
data class AiSmartMonitorData(
    val naturalLanguageRule: String = "",
    val sensitivity: String = "中"
)
