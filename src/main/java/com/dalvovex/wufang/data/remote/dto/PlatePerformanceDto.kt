/*
 * Describes one plate's performance. @Json maps the snake_case JSON keys to camelCase fields, and
 * every field has a default, so a missing key yields an empty string, an empty list, null or an
 * empty chart.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatePerformanceDto(
    val id: String = "",
    val name: String = "",
    val period: String = "",
    @Json(name = "index_value") val indexValue: Double? = null,
    @Json(name = "change_7d") val change7d: String = "",
    @Json(name = "change_30d") val change30d: String = "",
    @Json(name = "change_90d") val change90d: String = "",
    @Json(name = "change_ytd") val changeYtd: String = "",
    @Json(name = "benchmark_compare") val benchmarkCompare: List<PlateBenchmarkCompareDto> = emptyList(),
    val chart: PlatePerformanceChartDto = PlatePerformanceChartDto(),
    @Json(name = "peer_boards") val peerBoards: List<PlatePerformancePeerBoardDto> = emptyList()
)
