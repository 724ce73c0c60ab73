/*
 * Holds one set of market overview figures read from JSON by Moshi, mapping each snake_case key to
 * a camelCase property; rsi has no @Json name, so its key is "rsi". Every field is nullable and
 * defaults to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketOverviewMetricsDto(
    @Json(name = "btc_dominance") val btcDominance: Double? = null,
    @Json(name = "fear_greed") val fearGreed: Int? = null,
    @Json(name = "altcoin_index") val altcoinIndex: Int? = null,
    @Json(name = "long_percent") val longPercent: Double? = null,
    @Json(name = "short_percent") val shortPercent: Double? = null,
    @Json(name = "long_short_ratio") val longShortRatio: Double? = null,
    @Json(name = "safe_gas_price") val safeGasPrice: Double? = null,
    @Json(name = "propose_gas_price") val proposeGasPrice: Double? = null,
    @Json(name = "fast_gas_price") val fastGasPrice: Double? = null,
    val rsi: Double? = null,
)
