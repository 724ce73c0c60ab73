/*
 * Carries one search-tabs response: keyword, current type, total and tab list, each defaulting
 * when absent from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTabsDto(
    val state: String = "",
    val keyword: String = "",
    @Json(name = "current_type") val currentType: String = "",
    val total: Int = 0,
    val tabs: List<SearchTabDto> = emptyList(),
)
