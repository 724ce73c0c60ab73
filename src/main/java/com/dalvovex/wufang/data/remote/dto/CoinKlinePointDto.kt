/*
 * Holds one kline point read from JSON, mapping snake_case keys to properties; every property has
 * a default, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinKlinePointDto(
    @Json(name = "open_time") val openTime: String = "",
    @Json(name = "open_timestamp") val openTimestamp: Long? = null,
    val open: Double? = null,
    val high: Double? = null,
    val low: Double? = null,
    val close: Double? = null,
    val volume: Double? = null,
    @Json(name = "quote_volume") val quoteVolume: Double? = null,
)
