/*
 * Models one ETF flow entry keyed by a date string. The amounts are nullable Doubles, while
 * "tota_usd" and each "_unit" key map to display strings that default to empty, with @Json linking
 * the snake_case keys to properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketEtfFlowDto(
    val date: String = "",
    @Json(name = "flow_usd") val flowUsd: Double? = null,
    @Json(name = "flow_in") val flowIn: Double? = null,
    @Json(name = "flow_out") val flowOut: Double? = null,
    @Json(name = "ethe_usd") val ethUsd: Double? = null,
    @Json(name = "tota_usd") val totalUsdText: String = "",
    @Json(name = "flow_usd_unit") val flowUsdText: String = "",
    @Json(name = "ethe_usd_unit") val ethUsdText: String = "",
    @Json(name = "flow_in_unit") val flowInText: String = "",
    @Json(name = "flow_out_unit") val flowOutText: String = ""
)
