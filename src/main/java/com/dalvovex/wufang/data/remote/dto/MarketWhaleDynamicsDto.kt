/*
 * Holds title, subtitle, track text and a counted list of MarketWhaleSignalDto; JSON key
 * track_text fills trackText, and absent keys take the defaults shown.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketWhaleDynamicsDto(
    val title: String = "",
    val subtitle: String = "",
    @Json(name = "track_text") val trackText: String = "",
    val list: List<MarketWhaleSignalDto> = emptyList(),
    val count: Int = 0,
)
