/*
 * Describes a whole coin market rating response for Moshi, combining overall score fields, an
 * optional section and a list of CoinMarketRatingDimensionDto entries; missing JSON names fall
 * back to empty strings, null, an empty list or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinMarketRatingDto(
    @Json(name = "coin_id") val coinId: String = "",
    val section: CoinMarketRatingSectionDto? = null,
    @Json(name = "score_grade") val scoreGrade: String = "",
    @Json(name = "score_total") val scoreTotal: Any? = null,
    @Json(name = "score_total_text") val scoreTotalText: String = "",
    @Json(name = "score_total_display") val scoreTotalDisplay: String = "",
    @Json(name = "overall_summary") val overallSummary: String = "",
    @Json(name = "report_text") val reportText: String = "",
    val dimensions: List<CoinMarketRatingDimensionDto> = emptyList(),
    val count: Int = 0,
    val source: String = "",
)
