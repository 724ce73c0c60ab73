/*
 * Holds one exchange entry parsed from JSON, mapping snake_case keys such as trade_volume_24h onto
 * camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter for this class, so keys missing from the JSON take the declared
 * defaults: empty strings, zero rank, false for verification, and null for the numeric fields that
 * may be absent.
 */
@JsonClass(generateAdapter = true)
data class ExchangeListItemDto(
    val id: String = "",
    val rank: Int = 0,
    val name: String = "",
    val logo: String = "",
    val type: String = "",
    @Json(name = "trade_volume_24h")
    val tradeVolume24h: String = "",
    @Json(name = "trade_volume_24h_value")
    val tradeVolume24hValue: Double? = null,
    @Json(name = "volume_percent")
    val volumePercent: Double? = null,
    val reserve: String = "",
    @Json(name = "reserve_value")
    val reserveValue: Double? = null,
    @Json(name = "por_verified")
    val porVerified: Boolean = false,
    @Json(name = "por_verify_text")
    val porVerifyText: String? = null,
    @Json(name = "trust_score")
    val trustScore: Int? = null,
    val rating: String = "",
    val coins: Int? = null,
    val pairs: Int? = null,
    @Json(name = "change_percent_7d")
    val changePercent7d: Double? = null
)
