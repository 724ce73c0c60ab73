/*
 * Holds one parsed ticker update; numbers stay as the server's strings, and eventTimeMs is null
 * when missing or not positive.
 */
package com.dalvovex.wufang.data.remote

data class MarketTickerQuote(
    val coinId: String,
    val symbol: String,
    val price: String,
    val quoteVolume24h: String,
    val priceChange24h: String,
    val priceChangePercent24h: String,
    val eventTimeMs: Long?,
)
