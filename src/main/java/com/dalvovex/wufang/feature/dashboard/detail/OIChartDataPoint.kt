package com.dalvovex.wufang.feature.dashboard.detail

/**
 * 数据点，包含图表绘制所需的数据
 */
data class OIChartDataPoint(
    val timestamp: Long,
    val btcRatioValue: Float = 0f,     // 用于计算 BTC 占比 Y 轴位置
    val ethRatioValue: Float = 0f,     // 用于计算 ETH 占比 Y 轴位置
    val priceValue: Float = 0f,        // 用于计算价格 Y 轴位置
    val priceDisplay: String = ""      // 用于显示价格的格式化文本
)
