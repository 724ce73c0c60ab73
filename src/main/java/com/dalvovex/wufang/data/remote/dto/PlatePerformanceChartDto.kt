/*
 * Chart payload pairing a plate's point series with its benchmark series; both default to empty
 * lists when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatePerformanceChartDto(
    val plate: List<PlateChartPointDto> = emptyList(),
    val benchmarks: List<PlateBenchmarkSeriesDto> = emptyList()
)
