/*
 * Holds a JSON exchange-rate value pair; both fields default to empty strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRateValueDto(
    @Json(name = "usd_value") val usdValue: String = "",
    val value: String = ""
)
