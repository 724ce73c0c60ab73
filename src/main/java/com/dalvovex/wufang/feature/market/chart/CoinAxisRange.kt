package com.dalvovex.wufang.feature.market.chart

/**
 * Y-axis bounds; nothing here checks that minY is below maxY.
 */
private data class CoinAxisRange(
    val minY: Double,
    val maxY: Double,
)
