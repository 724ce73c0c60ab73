/*
 * Holds the four filter lists of the hot markets menu, each read from its own JSON array. Any
 * array missing from the response becomes an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionMarketHotMarketsMenuDto(
    @Json(name = "categories") val categories: List<HotMarketCategoryItemDto> = emptyList(),
    @Json(name = "platforms") val platforms: List<HotMarketPlatformItemDto> = emptyList(),
    @Json(name = "recurrences") val recurrences: List<HotMarketRecurrenceItemDto> = emptyList(),
    @Json(name = "statuses") val statuses: List<HotMarketStatusItemDto> = emptyList()
)
