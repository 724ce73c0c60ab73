package com.dalvovex.wufang.feature.dashboard.detail

/**
 * 资金费率组合图点位 UI 模型。
 */
data class FundingRateChartPoint(
    val timestamp: Long,
    val label: String,
    val priceValue: Float,
    val rateValue: Float,
)
