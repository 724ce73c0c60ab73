/*
 * Holds one response object that lists peer projects, with a coin id, score grade, name and
 * category. Every field defaults to empty when it is absent from the JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingSameGradeProjectsDto(
    @Json(name = "coin_id") val coinId: String = "",
    @Json(name = "score_grade") val scoreGrade: String = "",
    val name: String = "",
    @Json(name = "category_name") val categoryName: String = "",
    val list: List<ProjectRatingPeerDto> = emptyList(),
    val projects: List<ProjectRatingPeerDto> = emptyList()
)
