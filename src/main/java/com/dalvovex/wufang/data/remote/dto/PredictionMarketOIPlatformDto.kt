/*
 * Holds one platform's open-interest summary as parsed from JSON: the daily entries, plus
 * seven-day and latest totals, each paired with a ready-made text form.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a key missing from the JSON yields an empty string, empty list
 * or zero instead of failing.
 */
@JsonClass(generateAdapter = true)
data class PredictionMarketOIPlatformDto(
    @Json(name = "platform") val platform: String = "",
    @Json(name = "platform_name") val platformName: String = "",
    @Json(name = "list") val list: List<PredictionMarketOIDailyDto> = emptyList(),
    @Json(name = "open_interest_7d_total") val openInterest7dTotal: Long = 0L,
    @Json(name = "open_interest_7d_total_text") val openInterest7dTotalText: String = "",
    @Json(name = "latest_open_interest") val latestOpenInterest: Long = 0L,
    @Json(name = "latest_open_interest_text") val latestOpenInterestText: String = "",
    @Json(name = "latest_open_interest_percent") val latestOpenInterestPercent: Double = 0.0,
    @Json(name = "latest_open_interest_percent_text") val latestOpenInterestPercentText: String = "",
)
