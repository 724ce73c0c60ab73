/*
 * Holds one point of a project's rating history decoded from JSON, with text fields defaulting to
 * empty strings and score-like fields left untyped.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Any? fields keep whatever JSON type arrives, whether number or string, so readers must check
 * the type before use.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingHistoryPointDto(
    val date: String = "",
    val time: String = "",
    val label: String = "",
    val score: Any? = null,
    @Json(name = "score_total") val scoreTotal: Any? = null,
    val value: Any? = null,
    val grade: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    val title: String = "",
    val desc: String = "",
    @Json(name = "rating_time") val ratingTime: String = "",
    @Json(name = "previous_grade") val previousGrade: String = "",
    @Json(name = "current_grade") val currentGrade: String = "",
    @Json(name = "change_score") val changeScore: Any? = null,
)
