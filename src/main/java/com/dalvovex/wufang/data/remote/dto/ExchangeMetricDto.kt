/*
 * Holds one decoded metric entry; every property has a default, so missing keys still decode, and
 * sub_text maps onto subText.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeMetricDto(
    val key: String = "",
    val label: String = "",
    val value: Double? = null,
    val text: String = "",
    @Json(name = "sub_text") val subText: String = ""
)
