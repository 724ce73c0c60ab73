/*
 * Holds one platform coin entry from exchange info, mapping snake_case JSON names through @Json
 * for a generated Moshi adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Numbers default to null while text defaults to empty strings, so a missing number stays distinct
 * from zero.
 */
@JsonClass(generateAdapter = true)
data class ExchangeInfoPlatformCoinDto(
    @Json(name = "coin_id") val coinId: String = "",
    val symbol: String = "",
    val name: String = "",
    val logo: String = "",
    @Json(name = "display_text") val displayText: String = "",
    val price: String = "",
    @Json(name = "price_value") val priceValue: Double? = null,
    @Json(name = "change_percent_24h") val changePercent24h: Double? = null,
    @Json(name = "change_percent_24h_text") val changePercent24hText: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "market_cap_value") val marketCapValue: Double? = null,
    @Json(name = "market_cap_rank") val marketCapRank: Int? = null
)
