/*
 * Holds the rating overview response: an average score as text, top and bottom lists of coin
 * entries, lists of score rises, falls and new entries, and two counts. Every property has a
 * default, so a JSON object missing any key still yields an instance, with null, empty lists or
 * zero in place of that key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingOverviewDto(
    @Json(name = "avg_score") val avgScore: String? = null,
    val top5: List<ProjectRatingOverviewCoinDto> = emptyList(),
    val bottom5: List<ProjectRatingOverviewCoinDto> = emptyList(),
    @Json(name = "score_increase_top5") val scoreIncreaseTop5: List<ProjectRatingMovementDto> = emptyList(),
    @Json(name = "score_decrease_top5") val scoreDecreaseTop5: List<ProjectRatingMovementDto> = emptyList(),
    @Json(name = "new_entry_top5") val newEntryTop5: List<ProjectRatingNewEntryDto> = emptyList(),
    @Json(name = "score_increase_count") val scoreIncreaseCount: Int = 0,
    @Json(name = "score_decrease_count") val scoreDecreaseCount: Int = 0,
)
