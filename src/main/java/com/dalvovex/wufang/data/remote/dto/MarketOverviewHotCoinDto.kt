/*
 * Holds one hot-coin entry as eight string properties, each with a default so absent JSON keys can
 * be omitted; two take snake_case JSON names through @Json.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketOverviewHotCoinDto(
    val id: String = "",
    val symbol: String = "",
    val image: String = "",
    val name: String = "",
    @Json(name = "current_price") val currentPrice: String = "",
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: String = "",
    val price: String = "",
    val change: String = "",
)
