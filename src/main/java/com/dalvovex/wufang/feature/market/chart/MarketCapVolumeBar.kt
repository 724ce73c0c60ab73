/*
 * Pairs a volume bar's optional display value with whether it is positive.
 */
package com.dalvovex.wufang.feature.market.chart

internal data class MarketCapVolumeBar(
    val displayValue: Double?,
    val isPositive: Boolean,
)
