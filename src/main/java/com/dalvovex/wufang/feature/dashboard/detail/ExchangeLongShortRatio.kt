/*
 * Holds one exchange's long/short ratio and long share as Floats for display.
 */
package com.dalvovex.wufang.feature.dashboard.detail

data class ExchangeLongShortRatio(
    val exchangeName: String,
    val ratio: Float,
    val longPercent: Float
)
