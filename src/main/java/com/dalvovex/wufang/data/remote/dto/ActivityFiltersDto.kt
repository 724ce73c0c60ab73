/*
 * Groups activity filter options into category, status and time lists, each nullable and without
 * defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFiltersDto(
    val category: List<ActivityFilterItemDto>?,
    val status: List<ActivityFilterItemDto>?,
    val time: List<ActivityFilterItemDto>?
)
