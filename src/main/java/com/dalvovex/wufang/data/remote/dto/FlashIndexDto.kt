/*
 * Holds a date, category filters read from the category_filters key, and the hot flash items; any
 * key that is absent falls back to an empty value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashIndexDto(
    val date: String = "",

    @Json(name = "category_filters")
    val categoryFilters: List<CategoryFilterDto> = emptyList(),

    val hot: List<FlashDto> = emptyList(),
)
