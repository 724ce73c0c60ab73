/*
 * Holds the JSON shape of one period's performance summary: start and end values, profit and loss,
 * return alongside BTC and ETH returns, max drawdown, Sharpe ratio, profitable-day share and
 * win/loss day counts. Most numeric figures come paired with a ready-formatted display string from
 * the server, so callers can show text without formatting it themselves. Every property is
 * nullable with a null default, so an absent key decodes to null instead of failing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhalePerformanceSummaryDto(
    @Json(name = "period_key")
    val periodKey: String? = null,
    @Json(name = "start_date")
    val startDate: String? = null,
    @Json(name = "end_date")
    val endDate: String? = null,
    @Json(name = "start_value_usd")
    val startValueUsd: Double? = null,
    @Json(name = "start_value_display")
    val startValueDisplay: String? = null,
    @Json(name = "end_value_usd")
    val endValueUsd: Double? = null,
    @Json(name = "end_value_display")
    val endValueDisplay: String? = null,
    @Json(name = "pnl_usd")
    val pnlUsd: Double? = null,
    @Json(name = "pnl_display")
    val pnlDisplay: String? = null,
    @Json(name = "return_pct")
    val returnPct: Double? = null,
    @Json(name = "return_display")
    val returnDisplay: String? = null,
    @Json(name = "btc_return_pct")
    val btcReturnPct: Double? = null,
    @Json(name = "btc_return_display")
    val btcReturnDisplay: String? = null,
    @Json(name = "eth_return_pct")
    val ethReturnPct: Double? = null,
    @Json(name = "eth_return_display")
    val ethReturnDisplay: String? = null,
    @Json(name = "max_drawdown_pct")
    val maxDrawdownPct: Double? = null,
    @Json(name = "max_drawdown_display")
    val maxDrawdownDisplay: String? = null,
    @Json(name = "sharpe_ratio")
    val sharpeRatio: Double? = null,
    @Json(name = "sharpe_ratio_display")
    val sharpeRatioDisplay: String? = null,
    @Json(name = "profitable_days_pct")
    val profitableDaysPct: Double? = null,
    @Json(name = "profitable_days_display")
    val profitableDaysDisplay: String? = null,
    @Json(name = "profit_loss_ratio")
    val profitLossRatio: Double? = null,
    @Json(name = "profit_loss_ratio_display")
    val profitLossRatioDisplay: String? = null,
    @Json(name = "winning_days")
    val winningDays: Int? = null,
    @Json(name = "losing_days")
    val losingDays: Int? = null,
    @Json(name = "observation_count")
    val observationCount: Int? = null,
    val source: String? = null,
    @Json(name = "fetched_at")
    val fetchedAt: String? = null
)
