/*
 * Groups overview cards, gainers and losers. Each list defaults to empty.
 */
package com.dalvovex.wufang.feature.market

data class MarketHotStats(
    val overviewCards: List<MarketStatItem> = emptyList(),
    val gainers: List<MarketRankItem> = emptyList(),
    val losers: List<MarketRankItem> = emptyList()
)
