/*
 * Holds one prediction-market summary read from JSON, mapping snake_case keys to properties; id
 * and title default to empty strings and every other field to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("unused")
@JsonClass(generateAdapter = true)
data class PredictionMarketOverviewMarketDto(
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "liquidity") val liquidity: Double? = null,
    @Json(name = "liquidity_text") val liquidityText: String? = null,
    @Json(name = "resolves_at") val resolvesAt: String? = null,
    @Json(name = "price_yes") val priceYes: Double? = null,
    @Json(name = "price_no") val priceNo: Double? = null
)
