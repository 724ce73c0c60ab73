/*
 * Declares the dashboard payload that Moshi maps from snake_case JSON keys; all three properties
 * have defaults, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicDashboardDto(
    @Json(name = "focus_topic")
    val focusTopic: TopicItemDto? = null,
    @Json(name = "category_tabs")
    val categoryTabs: List<TopicCategoryTabDto> = emptyList(),
    @Json(name = "sort_options")
    val sortOptions: List<TopicSortOptionDto> = emptyList(),
)
