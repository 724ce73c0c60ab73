/*
 * Holds a rating outlook read from JSON, mapping snake_case keys to Kotlin properties. Every
 * property has a default, so missing keys become empty strings, empty lists or null, and
 * current_score may hold any JSON value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingOutlookInfoDto(
    val summary: String = "",
    @Json(name = "current_grade") val currentGrade: String = "",
    @Json(name = "current_score") val currentScore: Any? = null,
    @Json(name = "primary_drags") val primaryDrags: List<String> = emptyList(),
    @Json(name = "primary_drivers") val primaryDrivers: List<String> = emptyList(),
    @Json(name = "horizon_months") val horizonMonths: String = "",
    @Json(name = "score_range_3_6m") val scoreRange3To6m: ProjectRatingScoreRangeDto? = null,
    @Json(name = "primary_drags_text") val primaryDragsText: String = "",
    @Json(name = "primary_drivers_text") val primaryDriversText: String = "",
)
