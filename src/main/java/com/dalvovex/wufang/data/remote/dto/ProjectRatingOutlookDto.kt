/*
 * Holds a project's rating outlook as parsed from JSON by Moshi, with snake_case keys mapped onto
 * camelCase properties. Every field has a default, so keys missing from the payload become empty
 * strings, empty lists or null instead of failing the parse.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The untyped Any? fields, such as advantage, focus and outlook, accept whatever JSON shape
 * arrives, so callers must check their runtime type before use.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingOutlookDto(
    @Json(name = "coin_id")
    val coinId: String = "",
    val label: String = "",
    val title: String = "",
    val content: String = "",
    val summary: String = "",
    val desc: String = "",
    @Json(name = "updated_at")
    val updatedAt: String = "",
    @Json(name = "generated_at")
    val generatedAt: String = "",
    @Json(name = "rating_outlook")
    val ratingOutlook: ProjectRatingOutlookInfoDto? = null,
    val advantage: Any? = null,
    val advantages: Any? = null,
    val weakness: Any? = null,
    val weaknesses: Any? = null,
    val focus: Any? = null,
    val outlook: Any? = null,
    val tags: List<ProjectRatingOutlookTagDto> = emptyList(),
    val items: List<ProjectRatingOutlookTagDto> = emptyList(),
    @Json(name = "next_review_date")
    val nextReviewDate: String = "",
    @Json(name = "next_review_time")
    val nextReviewTime: String = "",
    @Json(name = "next_review_desc")
    val nextReviewDesc: String = "",
)
