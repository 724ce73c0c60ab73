/*
 * Carries a coin's 24-hour total volume, its text form, a count and a list of
 * CoinExchangeMarketDto entries, with @Json mapping the snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinExchangeDistributionDto(
    @Json(name = "coin_id") val coinId: String = "",
    val symbol: String = "",
    @Json(name = "total_volume_24h") val totalVolume24h: Double? = null,
    @Json(name = "total_volume_24h_text") val totalVolume24hText: String = "",
    val count: Int = 0,
    val list: List<CoinExchangeMarketDto> = emptyList()
)
