package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys fall back to page 1 and page size 20.
 */
@JsonClass(generateAdapter = true)
data class ChainRankDto(
    val list: List<ChainRankItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
)
