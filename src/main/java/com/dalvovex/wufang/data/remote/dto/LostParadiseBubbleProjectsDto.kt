/*
 * Holds one page of bubble projects as read from JSON: a list of LostParadiseBubbleProjectItemDto
 * plus paging fields and type and category filters. Every property has a default, so any key may
 * be missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseBubbleProjectsDto(
    val count: Int = 0,
    val list: List<LostParadiseBubbleProjectItemDto>? = null,
    @Json(name = "page") val page: String? = null,
    @Json(name = "page_size") val pageSize: String? = null,
    @Json(name = "total") val total: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "type_filters") val typeFilters: List<LostParadiseTypeFilterDto>? = null,
    @Json(name = "category_filters") val categoryFilters: List<LostParadiseTypeFilterDto>? = null,
)
