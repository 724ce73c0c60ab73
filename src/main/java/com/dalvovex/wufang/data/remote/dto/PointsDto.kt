/*
 * Holds points and level fields from a remote response, each an optional string defaulting to null
 * so any may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointsDto(
    val points: String? = null,
    @Json(name = "display_text") val displayText: String? = null,
    @Json(name = "current_level") val currentLevel: String? = null,
    @Json(name = "current_level_text") val currentLevelText: String? = null,
    val url: String? = null,
    @Json(name = "history_url") val historyUrl: String? = null,
)
