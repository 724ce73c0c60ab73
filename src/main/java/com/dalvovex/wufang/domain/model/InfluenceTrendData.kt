package com.dalvovex.wufang.domain.model

/** 影响力趋势数据 */
data class InfluenceTrendData(
    val currentScore: String,
    val avgInteractions: String,
    val marketMovement: String,
    val trackedTokens: String,
    val dataPoints: List<TrendDataPoint>,    // 折线图数据
    val events: List<TrendEvent>,            // 重要事件
)
