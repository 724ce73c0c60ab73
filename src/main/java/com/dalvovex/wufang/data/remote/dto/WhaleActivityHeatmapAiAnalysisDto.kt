/*
 * Holds six optional text and integer fields read from a JSON analysis payload. Each defaults to
 * null, and four map to snake_case JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleActivityHeatmapAiAnalysisDto(
    val title: String? = null,
    val content: String? = null,
    @Json(name = "peak_weekday_utc") val peakWeekdayUtc: Int? = null,
    @Json(name = "peak_hour_utc") val peakHourUtc: Int? = null,
    @Json(name = "peak_hour_label") val peakHourLabel: String? = null,
    @Json(name = "transaction_count") val transactionCount: Int? = null,
)
