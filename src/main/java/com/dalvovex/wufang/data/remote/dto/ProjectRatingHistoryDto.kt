/*
 * Holds a Moshi-parsed project rating history: a coin id, a range, several alternative point and
 * event lists, and an optional rating trend.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter falls back to these constructor defaults for any key missing from the
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingHistoryDto(
    @Json(name = "coin_id")
    val coinId: String = "",
    val range: String = "",
    val list: List<ProjectRatingHistoryPointDto> = emptyList(),
    val history: List<ProjectRatingHistoryPointDto> = emptyList(),
    val points: List<ProjectRatingHistoryPointDto> = emptyList(),
    val events: List<ProjectRatingHistoryEventDto> = emptyList(),
    @Json(name = "event_list")
    val eventList: List<ProjectRatingHistoryEventDto> = emptyList(),
    @Json(name = "rating_trend")
    val ratingTrend: ProjectRatingTrendDto? = null
)
