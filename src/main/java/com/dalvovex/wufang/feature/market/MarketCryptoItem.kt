/*
 * Immutable UI row for one market coin. Price, market cap, volume and the 1h, 4h and 24h changes
 * are each kept both as display text and as a nullable number, alongside a rank.
 */
package com.dalvovex.wufang.feature.market

data class MarketCryptoItem(
    val id: String,
    val symbol: String,
    val name: String,
    val logoText: String,
    val logoUrl: String,
    val volume: String,
    val price: String,
    val marketCap: String,
    val change: String,
    val priceValue: Double?,
    val marketCapValue: Double?,
    val volumeValue: Double?,
    val change1h: String,
    val change4h: String,
    val change24h: String,
    val change1hValue: Double?,
    val change4hValue: Double?,
    val change24hValue: Double?,
    val rank: Int,
)
