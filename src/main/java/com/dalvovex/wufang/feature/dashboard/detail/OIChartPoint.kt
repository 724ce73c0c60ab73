/*
 * A chart point pairing price and open interest at a timestamp.
 */
package com.dalvovex.wufang.feature.dashboard.detail

data class OIChartPoint(
    val timestamp: Long,
    val label: String,
    val priceValue: Float,
    val oiValue: Float
)
