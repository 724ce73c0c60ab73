/*
 * Holds one whale-tracked asset record as Moshi reads it from JSON, mapping the snake_case keys to
 * Kotlin properties through the Json annotations.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter falls back to the defaults for absent keys, so strings become empty and
 * numbers null. isActive and whaleAccounts are typed Any?, so they take whatever JSON type
 * arrives, such as a Boolean, a Double, a String, a List or a Map.
 */
@JsonClass(generateAdapter = true)
data class WhaleAssetDto(
    val symbol: String = "",
    @Json(name = "asset_name") val assetName: String = "",
    @Json(name = "asset_description") val assetDescription: String = "",
    @Json(name = "is_active") val isActive: Any? = null,
    @Json(name = "whale_accounts") val whaleAccounts: Any? = null,
    @Json(name = "long_value_usd") val longValueUsd: Double? = null,
    @Json(name = "short_value_usd") val shortValueUsd: Double? = null,
    @Json(name = "position_value_usd") val positionValueUsd: Double? = null,
    @Json(name = "position_value_display") val positionValueDisplay: String? = null,
    @Json(name = "token_price_usd") val tokenPriceUsd: Double? = null,
    @Json(name = "token_price_display") val tokenPriceDisplay: String? = null,
    @Json(name = "token_price_change_24h") val tokenPriceChange24h: Double? = null,
    @Json(name = "token_price_change_24h_display") val tokenPriceChange24hDisplay: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null
)
