/*
 * Holds one page of list results. It has a count defaulting to 0, an optional item list, and page,
 * page_size, total and type as nullable strings. It also has optional type and category filter
 * lists that share one element type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseListDto(
    val count: Int = 0,
    val list: List<LostParadiseListItemDto>? = null,
    @Json(name = "page") val page: String? = null,
    @Json(name = "page_size") val pageSize: String? = null,
    @Json(name = "total") val total: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "type_filters") val typeFilters: List<LostParadiseTypeFilterDto>? = null,
    @Json(name = "category_filters") val categoryFilters: List<LostParadiseTypeFilterDto>? = null,
)
