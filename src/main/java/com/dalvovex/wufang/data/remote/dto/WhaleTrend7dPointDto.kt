/*
 * Holds a date string and an optional number read from the JSON key wallet_value_usd into
 * walletValueUsd.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleTrend7dPointDto(
    val date: String = "",
    @Json(name = "wallet_value_usd") val walletValueUsd: Double? = null,
)
