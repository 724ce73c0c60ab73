/*
 * Holds one coin entry of a project rating overview. Every field is a string that defaults to
 * empty, and the Json annotations map snake_case keys such as coin_id onto camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingOverviewCoinDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val symbol: String = "",
    val name: String = "",
    val score: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    val price: String = "",
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "holding_rate") val holdingRate: String = "",
    @Json(name = "short_summary") val shortSummary: String = "",
)
