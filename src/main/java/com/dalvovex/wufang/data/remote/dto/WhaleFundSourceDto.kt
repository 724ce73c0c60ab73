/*
 * Models a whale fund-source result decoded by Moshi: an optional top source, CEX ratio and
 * confidence values, and an entry list that defaults to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleFundSourceDto(
    @Json(name = "top_source") val topSource: String? = null,
    @Json(name = "cex_ratio") val cexRatio: Double? = null,
    @Json(name = "cex_ratio_pct") val cexRatioPct: Double? = null,
    val confidence: Double? = null,
    @Json(name = "confidence_pct") val confidencePct: Double? = null,
    val entries: List<WhaleFundSourceEntryDto> = emptyList()
)
