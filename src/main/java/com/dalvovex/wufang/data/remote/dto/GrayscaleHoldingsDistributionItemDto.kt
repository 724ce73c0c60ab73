/*
 * Describes one holding row with a symbol, a USD value, a quantity and a percent. Each number is a
 * nullable Double paired with a nullable String under a matching _text key, mapped from snake_case
 * JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrayscaleHoldingsDistributionItemDto(
    @Json(name = "symbol")
    val symbol: String?,
    @Json(name = "holding_usd")
    val holdingUsd: Double?,
    @Json(name = "holding_usd_text")
    val holdingUsdText: String?,
    @Json(name = "holding_quantity")
    val holdingQuantity: Double?,
    @Json(name = "holding_quantity_text")
    val holdingQuantityText: String?,
    @Json(name = "percent")
    val percent: Double?,
    @Json(name = "percent_text")
    val percentText: String?,
)
