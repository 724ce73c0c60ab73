/*
 * Describes one watchlist coin as read from JSON, with snake_case keys mapped to Kotlin
 * properties; each property has a default, so absent keys become empty text, null or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Prices and percentages stay as text, and isTop accepts any JSON value.
 */
@JsonClass(generateAdapter = true)
data class WatchlistCoinDto(
    val id: String = "",
    val name: String = "",
    val logo: String = "",
    val symbol: String = "",

    @Json(name = "current_price")
    val currentPrice: String = "",

    @Json(name = "price_change_percentage_1h")
    val priceChangePercentage1h: String = "",

    @Json(name = "price_change_percentage_24h")
    val priceChangePercentage24h: String = "",

    @Json(name = "price_change_percentage_7d")
    val priceChangePercentage7d: String = "",

    @Json(name = "market_cap")
    val marketCap: String = "",

    @Json(name = "total_volume")
    val totalVolume: String = "",

    @Json(name = "is_top")
    val isTop: Any? = null,

    val rank: Int = 0
)
