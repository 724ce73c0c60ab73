/*
 * Carries the data index and canvas position for a market cap marker.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class MarketCapMarkerTarget(
    val index: Int,
    val canvasX: Float,
    val canvasY: Float,
)
