/*
 * Holds one AI analysis of whale protocol preferences as read from JSON, with snake_case keys
 * mapped by @Json; every field is optional, and a missing top_protocols becomes an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleProtocolPreferencesAiAnalysisDto(
    val title: String? = null,
    val content: String? = null,
    @Json(name = "top_protocols") val topProtocols: List<String> = emptyList(),
    @Json(name = "top_three_share_pct") val topThreeSharePct: Double? = null,
    @Json(name = "top_three_share_display") val topThreeShareDisplay: String? = null,
    @Json(name = "concentration_level") val concentrationLevel: String? = null,
)
