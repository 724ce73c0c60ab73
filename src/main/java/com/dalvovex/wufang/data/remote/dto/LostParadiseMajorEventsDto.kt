/*
 * Holds a paged list of major events. Every field has a default, so a response that omits any key
 * still builds.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LostParadiseMajorEventsDto(
    val count: Int = 0,
    val list: List<LostParadiseMajorEventItemDto>? = null,
    /** 该接口返回的分页元数据为字符串类型。 */
    @Json(name = "page") val page: String? = null,
    @Json(name = "page_size") val pageSize: String? = null,
    @Json(name = "total") val total: String? = null,
)
