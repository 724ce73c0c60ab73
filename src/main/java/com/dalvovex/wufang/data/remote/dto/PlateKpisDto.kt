/*
 * Holds six optional KPI entries, several read from differently named JSON keys; any entry missing
 * from the JSON stays null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateKpisDto(
    val sectors: PlateKpiItemDto? = null,
    @Json(name = "market_cap") val marketCap: PlateKpiItemDto? = null,
    val volume: PlateKpiItemDto? = null,
    @Json(name = "estimated_net_flow_7d") val estimatedNetFlow7d: PlateKpiItemDto? = null,
    @Json(name = "average_change_24h") val averageChange24h: PlateKpiItemDto? = null,
    @Json(name = "hottest_sector") val hottestSector: PlateKpiItemDto? = null,
)
