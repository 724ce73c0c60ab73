/*
 * Holds one regulatory summary entry from remote JSON; every field has a default, so missing keys
 * still decode.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRegulatorySummaryDto(
    val key: String = "",
    val label: String = "",
    val value: String = "",
    @Json(name = "value_raw") val valueRaw: Any? = null,
    val tone: String = "",
    val desc: String = "",
)
