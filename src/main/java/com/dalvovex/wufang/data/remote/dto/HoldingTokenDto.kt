/*
 * Holds one token's fields from JSON, all strings defaulting to null; balance reads the
 * balance_display key, and the price fields read their snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HoldingTokenDto(
    val id: String? = null,
    val symbol: String? = null,
    val logo: String? = null,
    @Json(name = "balance_display") val balance: String? = null,
    @Json(name = "current_price") val currentPrice: String? = null,
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: String? = null,
)
