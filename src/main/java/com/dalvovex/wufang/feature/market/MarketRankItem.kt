/*
 * Holds one row of a market ranking, with price and change as ready text.
 */
package com.dalvovex.wufang.feature.market

data class MarketRankItem(
    val rank: Int,
    val id: String,
    val logoText: String,
    val logoUrl: String,
    val symbol: String,
    val name: String,
    val price: String,
    val change: String,
)
