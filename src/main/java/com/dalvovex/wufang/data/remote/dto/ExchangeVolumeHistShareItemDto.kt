/*
 * Maps a JSON object with keys exchange, percent, percent_text, text, value and volume_usd onto
 * nullable properties that default to null, so missing keys stay null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeVolumeHistShareItemDto(
    @Json(name = "exchange") val exchange: String? = null,
    @Json(name = "percent") val percent: Double? = null,
    @Json(name = "percent_text") val percentText: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "value") val value: Double? = null,
    @Json(name = "volume_usd") val volumeUsd: Double? = null,
)
