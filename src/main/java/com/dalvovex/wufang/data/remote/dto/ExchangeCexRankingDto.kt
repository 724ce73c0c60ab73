/*
 * Holds one page of CEX ranking items and paging data, defaulting to empty, page 1, size 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeCexRankingDto(
    val list: List<ExchangeCexRankingItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20
)
