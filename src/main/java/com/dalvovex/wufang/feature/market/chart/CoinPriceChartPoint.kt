package com.dalvovex.wufang.feature.market.chart

/**
 * One price bar: label and time text, open, high, low, close, and a volume that may be null.
 */
data class CoinPriceChartPoint(
    val label: String,
    val time: String,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Double?
)
