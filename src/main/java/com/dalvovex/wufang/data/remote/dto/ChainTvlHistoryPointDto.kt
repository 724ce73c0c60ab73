/*
 * Holds one dated point read from JSON: a date string and timestamp that default to empty and
 * zero, plus optional value, open, high, low, close, volume and quote_volume figures.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainTvlHistoryPointDto(
    val date: String = "",
    val timestamp: Long = 0L,
    val value: Double? = null,
    val open: Double? = null,
    val high: Double? = null,
    val low: Double? = null,
    val close: Double? = null,
    val volume: Double? = null,
    @Json(name = "quote_volume") val quoteVolume: Double? = null,
)
