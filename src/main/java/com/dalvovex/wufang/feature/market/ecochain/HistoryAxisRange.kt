/*
 * Holds the minimum and maximum x and y values of a history chart.
 */
package com.dalvovex.wufang.feature.market.ecochain

internal data class HistoryAxisRange(
    val minX: Double,
    val maxX: Double,
    val minY: Double,
    val maxY: Double
)
