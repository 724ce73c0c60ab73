/*
 * Moshi model of a whale position heat response. The generated adapter applies these defaults when
 * a key is missing, so such a response still builds an object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePositionHeatDto(
    val title: String = "",
    val legend: List<WhalePositionHeatLegendDto> = emptyList(),
    val list: List<WhalePositionHeatItemDto> = emptyList(),
    @Json(name = "ai_insight") val aiInsight: WhalePositionHeatAiInsightDto? = null,
    val count: Int = 0,
    @Json(name = "total_active_addresses") val totalActiveAddresses: Int? = null,
    @Json(name = "total_active_addresses_display") val totalActiveAddressesDisplay: String? = null,
)
