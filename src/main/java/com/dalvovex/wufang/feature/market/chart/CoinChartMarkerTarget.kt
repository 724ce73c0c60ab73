package com.dalvovex.wufang.feature.market.chart

/**
 * Index of the point under the marker, with its canvas coordinates.
 */
internal data class CoinChartMarkerTarget(
    val index: Int,
    val canvasX: Float,
    val canvasY: Float,
)
