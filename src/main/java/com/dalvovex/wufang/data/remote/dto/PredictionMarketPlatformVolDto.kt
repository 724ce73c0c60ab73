/*
 * Carries per-platform volume figures as raw numbers, display text and percentages, each bound to
 * a snake_case JSON key. Every property has a default, so any missing key yields an empty string
 * or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionMarketPlatformVolDto(
    @Json(name = "platform") val platform: String="",
    @Json(name = "platform_name") val platformName: String="",
    @Json(name = "total_volume") val totalVolume: Long=0,
    @Json(name = "total_volume_text") val totalVolumeText: String="",
    @Json(name = "total_volume_percent") val totalVolumePercent: Double=0.0,
    @Json(name = "latest_day_volume") val latestDayVolume: Long=0,
    @Json(name = "latest_day_volume_text") val latestDayVolumeText: String="",
    @Json(name = "latest_day_volume_percent") val latestDayVolumePercent: Double=0.0
)
