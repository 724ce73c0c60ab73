/*
 * Holds one exchange's funding-rate entry read from JSON; every field is nullable and defaults to
 * null, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeFundingRateCompareItemDto(
    @Json(name = "exchange")
    val exchange: String? = null,
    @Json(name = "funding_rate")
    val fundingRate: Double? = null,
    @Json(name = "funding_rate_text")
    val fundingRateText: String? = null,
    @Json(name = "logo")
    val logo: String? = null
)
