/*
 * Wraps a list of filter options; an absent list becomes empty and an absent count becomes zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterOptionListDto(
    val list: List<FilterOptionDto>? = emptyList(),
    val count: Int = 0,
)
