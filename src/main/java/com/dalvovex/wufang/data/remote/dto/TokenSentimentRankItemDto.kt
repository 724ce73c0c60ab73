/*
 * Holds eleven text and count fields of one ranking item, with @Json mapping the snake_case JSON
 * names. Every property has a default, so an absent JSON name yields an empty string or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenSentimentRankItemDto(
    val symbol: String = "",
    val name: String = "",
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    @Json(name = "bullish_count") val bullishCount: Int = 0,
    @Json(name = "bearish_count") val bearishCount: Int = 0,
    @Json(name = "count_text") val countText: String = "",
    @Json(name = "net_count") val netCount: Int = 0,
    @Json(name = "net_percent") val netPercent: Int = 0,
    @Json(name = "net_percent_text") val netPercentText: String = "",
    val rank: Int = 0,
)
