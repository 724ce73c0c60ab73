/*
 * Holds one platform's prediction-market counts decoded from JSON, with each snake_case key mapped
 * to a property and every count carried both as a number and as a ready-made text form.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key yields an empty string, 0L or 0.0 instead of an
 * error, while an explicit JSON null for these non-null properties still fails decoding in the
 * generated adapter.
 */
@JsonClass(generateAdapter = true)
data class PredictionMarketPlatformCountDto(
    @Json(name = "platform") val platform: String = "",
    @Json(name = "platform_name") val platformName: String = "",
    @Json(name = "market_count_24h") val marketCount24h: Long = 0L,
    @Json(name = "market_count_24h_text") val marketCount24hText: String = "",
    @Json(name = "market_count") val marketCount: Long = 0L,
    @Json(name = "market_count_text") val marketCountText: String = "",
    @Json(name = "market_count_24h_percent") val marketCount24hPercent: Double = 0.0,
    @Json(name = "market_count_24h_percent_text") val marketCount24hPercentText: String = "",
    @Json(name = "latest_snapshot_hour") val latestSnapshotHour: String = "",
    @Json(name = "baseline_expected_hour") val baselineExpectedHour: String = "",
    @Json(name = "baseline_snapshot_hour") val baselineSnapshotHour: String = "",
    @Json(name = "baseline_market_count") val baselineMarketCount: Long = 0L
)
