/*
 * Holds a plate sentiment summary read from JSON, mapping snake_case keys onto camelCase
 * properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys default to zero counts and ratios and an empty kolViews list.
 */
@JsonClass(generateAdapter = true)
data class PlateSentimentDto(
    val id: String = "",
    val name: String = "",
    @Json(name = "window_days") val windowDays: Int = 0,
    @Json(name = "kol_count") val kolCount: Int = 0,
    @Json(name = "tweet_count") val tweetCount: Int = 0,
    @Json(name = "bullish_ratio") val bullishRatio: Int = 0,
    @Json(name = "neutral_ratio") val neutralRatio: Int = 0,
    @Json(name = "bearish_ratio") val bearishRatio: Int = 0,
    @Json(name = "kol_views") val kolViews: List<PlateKolViewDto> = emptyList(),
)
