/*
 * Holds one rating-history event read from JSON. Moshi generates its adapter, and every field has
 * a default so that absent keys are allowed. changeScore and scoreDelta accept any JSON value
 * type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingHistoryEventDto(
    val date: String = "",
    val time: String = "",
    val badge: String = "",
    val title: String = "",
    val description: String = "",
    val dimension: String? = null,
    val desc: String = "",
    val type: String = "",
    @Json(name = "previous_grade") val previousGrade: String = "",
    @Json(name = "current_grade") val currentGrade: String = "",
    @Json(name = "change_score") val changeScore: Any? = null,
    @Json(name = "score_delta") val scoreDelta: Any? = null,
)
