/*
 * Moshi-readable dashboard payload with optional kpis and top_boards objects plus two lists; @Json
 * maps the snake_case keys onto camelCase properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateDashboardDto(
    val kpis: PlateKpisDto? = null,
    @Json(name = "rotation_radar") val rotationRadar: List<PlateRotationRadarDto> = emptyList(),
    @Json(name = "hot_list") val hotList: List<PlateBoardDto> = emptyList(),
    @Json(name = "top_boards") val topBoards: PlateTopBoardsDto? = null,
)
