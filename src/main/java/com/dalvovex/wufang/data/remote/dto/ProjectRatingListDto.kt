/*
 * Pairs a list of rating items with a count, defaulting to an empty list and zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingListDto(
    val list: List<ProjectRatingListItemDto> = emptyList(),
    val count: Int = 0,
)
