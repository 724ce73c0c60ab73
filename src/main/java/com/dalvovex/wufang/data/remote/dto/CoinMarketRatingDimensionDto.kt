/*
 * Holds one scored dimension of a coin market rating for Moshi; each field has a default, and
 * score and progressPct accept any JSON value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinMarketRatingDimensionDto(
    val key: String = "",
    val title: String = "",
    val score: Any? = null,
    @Json(name = "score_text") val scoreText: String = "",
    @Json(name = "score_display") val scoreDisplay: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    @Json(name = "progress_pct") val progressPct: Any? = null,
)
