/*
 * Moshi reads a label, peak hours and two confidence fields from JSON; any absent key leaves null
 * or an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleTimezoneDto(
    val label: String? = null,
    @Json(name = "peak_hours") val peakHours: List<Int> = emptyList(),
    val confidence: Double? = null,
    @Json(name = "confidence_pct") val confidencePct: Double? = null
)
