/*
 * Holds a count and a list of hot-market items; absent keys fall back to 0 and an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotMarketListDto(
    @Json(name = "count") val count: Int? = 0,
    @Json(name = "list") val list: List<HotMarketItemDto> = emptyList(),
)
