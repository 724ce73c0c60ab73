/*
 * Holds one search-result section read from JSON; each field has a default, and list_count maps
 * onto listCount.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultSectionDto(
    val name: String = "",
    val tab: String = "",
    val icon: String = "",
    val count: Int = 0,
    @Json(name = "list_count") val listCount: Int = 0,
    val list: List<SearchResultItemDto> = emptyList()
)
