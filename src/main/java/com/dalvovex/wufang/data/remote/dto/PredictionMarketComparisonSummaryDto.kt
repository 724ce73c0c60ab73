/*
 * Holds one summary row of a prediction market comparison as read from JSON.
 * PredictionMarketComparisonSummaryDtoJsonAdapter parses it, and any missing field takes the
 * default shown here; only changePercent and changeText may be null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionMarketComparisonSummaryDto(
    @Json(name = "key") val key: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "value") val value: Double = 0.0,
    @Json(name = "display_value") val displayValue: String = "",
    @Json(name = "change_percent") val changePercent: Double? = null,
    @Json(name = "change_text") val changeText: String? = null,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "logo") val logo: String = ""
)
