/*
 * Holds five rating statistics read from JSON by a Moshi-generated adapter; each stays null when
 * its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unannotated properties use their own names as JSON keys, while "a_level" maps to aLevel.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingStatsOverviewDto(
    @Json(name = "rating_coverage") val ratingCoverage: ProjectRatingStatDto? = null,
    @Json(name = "a_level") val aLevel: ProjectRatingStatDto? = null,
    val upgrade: ProjectRatingStatDto? = null,
    val downgrade: ProjectRatingStatDto? = null,
    val warning: ProjectRatingStatDto? = null
)
