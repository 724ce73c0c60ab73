/*
 * One dated, labeled value with its text form; each property defaults to an empty string or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionMarketOIDailyDto(
    @Json(name = "date") val date: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "value") val value: Long = 0L,
    @Json(name = "value_text") val valueText: String = ""
)
