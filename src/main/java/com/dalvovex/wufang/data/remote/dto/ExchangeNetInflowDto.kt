/*
 * Maps a JSON object with labels, an optional total, chart rows of numbers and a list of
 * ExchangeNetInflowItemDto; each property has a default, so absent keys decode to empty values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeNetInflowDto(
    val badge: String = "",
    val cycle: String = "",
    @Json(name = "cycle_text") val cycleText: String = "",
    val title: String = "",
    @Json(name = "total_value") val totalValue: Double? = null,
    @Json(name = "total_text") val totalText: String = "",
    @Json(name = "summary_text") val summaryText: String = "",
    val chart: List<List<Double>> = emptyList(),
    val list: List<ExchangeNetInflowItemDto> = emptyList()
)
