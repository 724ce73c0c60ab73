/*
 * Holds one page of timeline events with a count, defaulting to page 1, a page size of 20, and
 * JSON name page_size.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeEventDto(
    val list: List<ExchangeTimelineEventDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
