/*
 * Models a funding-rate comparison payload for Moshi. Every property is nullable and defaults to
 * null, so any of the seven JSON keys may be missing or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeFundingRateCompareDto(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "interval_text") val intervalText: String? = null,
    @Json(name = "list") val list: List<ExchangeFundingRateCompareItemDto>? = null,
    @Json(name = "stat_time_ms") val statTimeMs: Long? = null,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "symbol_tab") val symbolTab: List<OptionsOIRatioTabDto>? = null,
    @Json(name = "title") val title: String? = null,
)
