/*
 * Holds a coin's rating entry with no earlier score or grade: symbol, logo, current score and
 * grade, date and description, all strings defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingNewEntryDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val symbol: String = "",
    val score: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    val date: String = "",
    val desc: String = "",
)
