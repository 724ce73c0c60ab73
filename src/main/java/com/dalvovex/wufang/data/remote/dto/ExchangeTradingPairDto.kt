/*
 * Models one JSON record read by Moshi, in which each nullable numeric figure such as price or
 * volume sits next to a text field for the same quantity.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeTradingPairDto(
    val rank: Int = 0,
    val pair: String = "",
    val base: String = "",
    val target: String = "",
    val name: String = "",
    val logo: String = "",
    val kind: String = "",
    @Json(name = "contract_type") val contractType: String = "",
    @Json(name = "type_text") val typeText: String = "",
    val category: String = "",
    val price: Double? = null,
    @Json(name = "price_text") val priceText: String = "",
    @Json(name = "change_percent_24h") val changePercent24h: Double? = null,
    @Json(name = "change_percent_24h_text") val changePercent24hText: String = "",
    @Json(name = "volume_24h") val volume24h: Double? = null,
    @Json(name = "volume_24h_text") val volume24hText: String = "",
    val depth: Double? = null,
    @Json(name = "depth_text") val depthText: String = "",
    @Json(name = "funding_rate") val fundingRate: Double? = null,
    @Json(name = "funding_rate_text") val fundingRateText: String = "",
)
