/*
 * Holds a key and its chart points, each defaulting to empty when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateBenchmarkSeriesDto(
    val key: String = "",
    val series: List<PlateChartPointDto> = emptyList(),
)
