/*
 * Holds one exchange entry parsed from JSON, with snake_case keys mapped by @Json; every property
 * has a default, so absent keys become 0, empty text or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketExchangeDto(
    val rank: Int = 0,
    val id: String = "",
    val name: String = "",
    val logo: String = "",
    val country: String = "",
    @Json(name = "trade_volume_24h") val tradeVolume24h: String = "",
    @Json(name = "trust_score") val trustScore: Int? = null,
    @Json(name = "ai_rating") val aiRating: String = "",
)
