/*
 * Holds one rating change for a coin as read from JSON, with every value kept as a string: the
 * earlier score and grade, the current ones, and the change between them.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to an empty string, so a JSON object missing any of these keys still
 * builds.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingMovementDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val symbol: String = "",
    @Json(name = "previous_score") val previousScore: String = "",
    @Json(name = "previous_grade") val previousGrade: String = "",
    val score: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    @Json(name = "change_score") val changeScore: String = "",
    val date: String = "",
    val desc: String = "",
)
