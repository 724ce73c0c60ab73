/*
 * Models a JSON object holding a coin_id string and four lists of ProjectRatingDimensionDto under
 * separate keys; any key left out of the JSON defaults to an empty string or empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingDimensionDetailDto(
    @Json(name = "coin_id")
    val coinId: String = "",
    val list: List<ProjectRatingDimensionDto> = emptyList(),
    val dimensions: List<ProjectRatingDimensionDto> = emptyList(),
    val sections: List<ProjectRatingDimensionDto> = emptyList(),
    @Json(name = "dimension_list")
    val dimensionList: List<ProjectRatingDimensionDto> = emptyList(),
)
