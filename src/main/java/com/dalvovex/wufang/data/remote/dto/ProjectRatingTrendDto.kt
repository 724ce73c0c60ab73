/*
 * Holds one project rating trend read from JSON: optional start and end snapshots, a trend label,
 * history events, summary texts, and lists of drags and drivers.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so keys absent from the JSON leave empty strings, empty lists or
 * null.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingTrendDto(
    val to: ProjectRatingTrendSnapshotDto? = null,
    val from: ProjectRatingTrendSnapshotDto? = null,
    val trend: String = "",
    val events: List<ProjectRatingHistoryEventDto> = emptyList(),
    val summary: String = "",
    @Json(name = "score_delta") val scoreDelta: Any? = null,
    @Json(name = "event_heading") val eventHeading: String = "",
    @Json(name = "primary_drags") val primaryDrags: List<String> = emptyList(),
    @Json(name = "primary_drivers") val primaryDrivers: List<String> = emptyList(),
    @Json(name = "primary_drags_text") val primaryDragsText: String = "",
    @Json(name = "primary_drivers_text") val primaryDriversText: String = "",
)
