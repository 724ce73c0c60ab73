/*
 * Holds one rating dimension read from JSON. Every field has a default, so any absent name leaves
 * an empty string, an empty list or null. The five indicator lists share one type, and each is
 * filled only from its own JSON name.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * score and weight are typed Any?, so whatever JSON value appears is kept without conversion.
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingDimensionDto(
    val key: String = "",
    val value: String = "",
    val name: String = "",
    val title: String = "",
    @Json(name = "name_en")
    val nameEn: String = "",
    val score: Any? = null,
    val weight: Any? = null,
    val desc: String = "",
    val summary: String = "",
    val list: List<ProjectRatingIndicatorDto> = emptyList(),
    val items: List<ProjectRatingIndicatorDto> = emptyList(),
    val indicators: List<ProjectRatingIndicatorDto> = emptyList(),
    val metrics: List<ProjectRatingIndicatorDto> = emptyList(),
    @Json(name = "indicator_list")
    val indicatorList: List<ProjectRatingIndicatorDto> = emptyList()
)
