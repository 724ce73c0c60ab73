/*
 * Holds one on-chain metric decoded from JSON by Moshi, with its display text, signal and trend
 * points.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because value is typed Any?, Moshi gives a Double for a JSON number; any missing key keeps its
 * default.
 */
@JsonClass(generateAdapter = true)
data class CoinOnchainMetricDto(
    val key: String = "",
    val label: String = "",
    val value: Any? = null,
    @Json(name = "display_value") val displayValue: String = "",
    val desc: String = "",
    val signal: String = "",
    val trend: List<CoinOnchainTrendPointDto> = emptyList(),
    val source: String = "",
    @Json(name = "data_quality") val dataQuality: String = ""
)
