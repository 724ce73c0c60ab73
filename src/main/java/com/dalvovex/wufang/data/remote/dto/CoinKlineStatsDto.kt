/*
 * Holds one period's open, high, low, close and amplitude numbers, each with a text form, plus
 * start and end times read from JSON; a missing number stays null and missing text defaults to
 * empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinKlineStatsDto(
    val open: Double? = null,
    @Json(name = "open_text") val openText: String = "",
    val high: Double? = null,
    @Json(name = "high_text") val highText: String = "",
    val low: Double? = null,
    @Json(name = "low_text") val lowText: String = "",
    val close: Double? = null,
    @Json(name = "close_text") val closeText: String = "",
    val amplitude: Double? = null,
    @Json(name = "amplitude_text") val amplitudeText: String = "",
    @Json(name = "start_time") val startTime: String = "",
    @Json(name = "end_time") val endTime: String = ""
)
