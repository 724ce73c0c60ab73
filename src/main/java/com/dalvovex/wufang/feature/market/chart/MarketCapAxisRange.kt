/*
 * Holds the lower and upper y bounds for the market cap axis.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class MarketCapAxisRange(
    val minY: Double,
    val maxY: Double,
)
