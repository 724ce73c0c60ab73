/*
 * One live market row, with price and change kept as preformatted display strings.
 */
package com.dalvovex.wufang.feature.market.sector

data class MarketLiveItem(
    val symbol: String,
    val price: String,
    val change: String,
    val isUp: Boolean,
)
