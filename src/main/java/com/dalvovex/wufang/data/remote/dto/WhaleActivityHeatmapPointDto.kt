/*
 * Describes one point of a whale activity heatmap as read from remote JSON, keyed by UTC weekday
 * and hour, with numeric and preformatted display values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this class with WhaleActivityHeatmapPointDtoJsonAdapter. Every property defaults to
 * null, so any key may be absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class WhaleActivityHeatmapPointDto(
    @Json(name = "weekday_utc") val weekdayUtc: Int? = null,
    @Json(name = "hour_utc") val hourUtc: Int? = null,
    @Json(name = "transaction_count") val transactionCount: Int? = null,
    @Json(name = "transaction_value_usd") val transactionValueUsd: Double? = null,
    @Json(name = "transaction_value_display") val transactionValueDisplay: String? = null,
    @Json(name = "active_day_count") val activeDayCount: Int? = null,
    @Json(name = "activity_score") val activityScore: Double? = null,
    @Json(name = "activity_score_display") val activityScoreDisplay: String? = null,
    @Json(name = "coverage_start_at") val coverageStartAt: String? = null,
    @Json(name = "coverage_end_at") val coverageEndAt: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String? = null,
)
