/*
 * Pairs a list of comparison summaries with a count; absent keys default to an empty list and
 * zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionMarketComparisonSummaryDataDto(
    @Json(name = "list") val list: List<PredictionMarketComparisonSummaryDto> = emptyList(),
    @Json(name = "count") val count: Int = 0,
)
