/*
 * Holds one dated point of a wallet's performance series as Moshi reads it from JSON, pairing each
 * numeric USD, price or percentage value with a ready-made display string, alongside matching BTC
 * and ETH figures. The values stay as they arrive, and dates stay as strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePerformancePointDto(
    @Json(name = "snapshot_date") val snapshotDate: String? = null,
    @Json(name = "date_label") val dateLabel: String? = null,
    @Json(name = "portfolio_value_usd") val portfolioValueUsd: Double? = null,
    @Json(name = "portfolio_value_display") val portfolioValueDisplay: String? = null,
    @Json(name = "wallet_return_pct") val walletReturnPct: Double? = null,
    @Json(name = "wallet_return_display") val walletReturnDisplay: String? = null,
    @Json(name = "period_pnl_usd") val periodPnlUsd: Double? = null,
    @Json(name = "period_pnl_display") val periodPnlDisplay: String? = null,
    @Json(name = "btc_price_usd") val btcPriceUsd: Double? = null,
    @Json(name = "btc_price_display") val btcPriceDisplay: String? = null,
    @Json(name = "btc_return_pct") val btcReturnPct: Double? = null,
    @Json(name = "btc_return_display") val btcReturnDisplay: String? = null,
    @Json(name = "eth_price_usd") val ethPriceUsd: Double? = null,
    @Json(name = "eth_price_display") val ethPriceDisplay: String? = null,
    @Json(name = "eth_return_pct") val ethReturnPct: Double? = null,
    @Json(name = "eth_return_display") val ethReturnDisplay: String? = null,
    @Json(name = "daily_pnl_usd") val dailyPnlUsd: Double? = null,
    @Json(name = "daily_pnl_display") val dailyPnlDisplay: String? = null,
    @Json(name = "daily_return_pct") val dailyReturnPct: Double? = null,
    @Json(name = "daily_return_display") val dailyReturnDisplay: String? = null,
    val source: String? = null,
    @Json(name = "valuation_is_complete") val valuationIsComplete: Any? = null,
)
