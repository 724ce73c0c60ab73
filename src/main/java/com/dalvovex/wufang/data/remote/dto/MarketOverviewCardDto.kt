/*
 * One overview card's strings, each defaulting to empty; the last two map to display_value and
 * change_percent in JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketOverviewCardDto(
    val key: String = "",
    val title: String = "",
    @Json(name = "display_value") val displayValue: String = "",
    @Json(name = "change_percent") val changePercent: String = ""
)
