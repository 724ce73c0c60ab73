/*
 * Holds one ranked token entry from a remote chain response, pairing raw numeric values with
 * matching display strings for price, 24-hour change and market cap.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only rank and isNative are non-null; every other field is nullable and defaults to null when its
 * key is missing. marketCapRank is a String, while rank is an Int.
 */
@JsonClass(generateAdapter = true)
data class ChainTokenDto(
    val rank: Int = 0,
    @Json(name = "is_native") val isNative: Boolean = false,
    @Json(name = "coin_id") val coinId: String? = null,
    val symbol: String? = null,
    val name: String? = null,
    val logo: String? = null,
    @Json(name = "current_price") val currentPrice: Double? = null,
    @Json(name = "current_price_display") val currentPriceDisplay: String? = null,
    val price: Double? = null,
    @Json(name = "price_display") val priceDisplay: String? = null,
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: Double? = null,
    @Json(name = "price_change_percentage_24h_display") val priceChangePercentage24hDisplay: String? = null,
    @Json(name = "market_cap") val marketCap: Double? = null,
    @Json(name = "market_cap_rank") val marketCapRank: String? = null,
    @Json(name = "last_updated") val lastUpdated: String? = null,
)
