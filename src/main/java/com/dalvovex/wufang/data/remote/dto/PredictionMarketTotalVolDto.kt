/*
 * Carries a prediction-market volume summary, with totals, latest-day figures, their display texts
 * and per-platform entries, mapped from snake_case JSON keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each parameter has a default, so any key absent from the JSON yields zero, an empty string or an
 * empty list.
 */
@JsonClass(generateAdapter = true)
data class PredictionMarketTotalVolDto(
    @Json(name = "total_volume") val totalVolume: Long = 0,
    @Json(name = "total_volume_text") val totalVolumeText: String = "",
    @Json(name = "latest_date") val latestDate: String = "",
    @Json(name = "latest_date_is_common") val latestDateIsCommon: Int = 0,
    @Json(name = "latest_day_volume") val latestDayVolume: Long = 0,
    @Json(name = "latest_day_volume_text") val latestDayVolumeText: String = "",
    @Json(name = "latest_day_volume_percent") val latestDayVolumePercent: Double = 0.0,
    @Json(name = "latest_day_volume_percent_text") val latestDayVolumePercentText: String = "",
    @Json(name = "platforms") val platforms: List<PredictionMarketPlatformVolDto> = emptyList(),
)
