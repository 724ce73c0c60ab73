/*
 * Describes one ranked exchange trading pair row, with display strings and a logo tone.
 */
package com.dalvovex.wufang.feature.market

data class CoinMarketPair(
    val rank: Int,
    val exchange: String,
    val pair: String,
    val price: String,
    val volume: String,
    val share: String,
    val logoTone: CoinTone
)
