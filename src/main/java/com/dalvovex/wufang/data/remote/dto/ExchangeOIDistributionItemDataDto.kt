/*
 * Four nullable fields, each defaulting to null and read from the JSON names given by @Json, so
 * any absent key yields null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeOIDistributionItemDataDto(
    @Json(name = "exchange") val exchange: String? = null,
    @Json(name = "percent") val percent: Double? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "value") val value: Double? = null
)
