/*
 * Holds one call/put distribution response: a symbol, a count, exchange tabs and rows, each
 * nullable and defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionCallPutDistDto(
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "exchange_tab") val exchangeTab: List<OptionsOIRatioTabDto>? = null,
    @Json(name = "list") val list: List<OptionCallPutDistItemDto>? = null
)
