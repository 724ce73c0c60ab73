/*
 * Describes a paged subject-list response for a Moshi-generated adapter. Every property has a
 * default, so any key may be absent: count falls back to 0 and the rest to null, with @Json
 * mapping the snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseSubjectsDto(
    val count: Int = 0,
    val list: List<LostParadiseSubjectItemDto>? = null,
    @Json(name = "page") val page: String? = null,
    @Json(name = "page_size") val pageSize: String? = null,
    @Json(name = "total") val total: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "type_filters") val typeFilters: List<LostParadiseTypeFilterDto>? = null,
    @Json(name = "category_filters") val categoryFilters: List<LostParadiseTypeFilterDto>? = null,
)
