package com.dalvovex.wufang.feature.dashboard.detail

/** 成交额走势图数据点 */
data class VolumeTrendData(
    val label: String,
    val volume: Float,
    val price: Float,
    val timestamp: Long = 0L
)
