/*
 * Holds the chart's total series as numeric rows, empty by default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeVolumeAnalysisChartDto (
        val total: List<List<Double>> = emptyList(),
)
