/*
 * Holds overall market counts, their 24-hour change, and display text for each of these values,
 * plus per-platform counts, mapped from snake_case JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so missing keys become 0, 0.0, empty text or an empty list instead
 * of causing an error.
 */
@JsonClass(generateAdapter = true)
data class PredictionMarketMarketCountsDto(
    @Json(name = "market_count_24h")
    val marketCount24h: Long = 0L,
    @Json(name = "market_count_24h_text")
    val marketCount24hText: String = "",
    @Json(name = "market_count")
    val marketCount: Long = 0L,
    @Json(name = "market_count_text")
    val marketCountText: String = "",
    @Json(name = "market_count_24h_percent")
    val marketCount24hPercent: Double = 0.0,
    @Json(name = "market_count_24h_percent_text")
    val marketCount24hPercentText: String = "",
    @Json(name = "platforms")
    val platforms: List<PredictionMarketPlatformCountDto> = emptyList(),
)
