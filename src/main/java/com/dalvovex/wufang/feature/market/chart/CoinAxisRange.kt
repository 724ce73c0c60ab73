/*
 * Holds the lower and upper Y values that bound a chart axis.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class CoinAxisRange(
    val minY: Double,
    val maxY: Double,
)
