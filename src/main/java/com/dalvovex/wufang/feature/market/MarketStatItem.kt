/*
 * Carries one market statistic as ready-formatted strings plus an optional tone.
 */
package com.dalvovex.wufang.feature.market

data class MarketStatItem(
    val label: String,
    val value: String,
    val unit: String,
    val change: String,
    val tone: MarketStatTone = MarketStatTone.Default,
)
