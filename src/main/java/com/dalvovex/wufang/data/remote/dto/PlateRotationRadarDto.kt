/*
 * Holds one plate-rotation radar record read from JSON, mapping snake_case keys onto camelCase
 * properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each property has a default, so absent keys become empty strings or zero.
 */
@JsonClass(generateAdapter = true)
data class PlateRotationRadarDto(
    val id: String = "",
    val name: String = "",
    @Json(name = "short_name") val shortName: String = "",
    val state: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "avg_change") val avgChange: String = "",
    @Json(name = "net_flow_7d") val netFlow7d: String = "",
    val order: Int = 0,
)
