package com.dalvovex.wufang.feature.dashboard.detail

// 历史数据点模型
data class LongShortHistoryData(
    val label: String,
    val longPercent: Float,
    val price: Float,
    val timestamp: Long = 0L,
    val debugInfo: String = ""
)
