/*
 * Holds the detail metrics for one whale wallet as decoded from JSON, with snake_case keys mapped
 * to Kotlin names through @Json. Most metrics come in pairs: a raw number such as walletValueUsd,
 * and a display string such as walletValueDisplay, which is passed through as received.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds the adapter for this class. Every property is nullable and
 * defaults to null, so a key that is missing from the JSON and a key that is explicitly null both
 * leave the property null.
 */
@JsonClass(generateAdapter = true)
data class WhaleDetailMetricsDto(
    val address: String? = null,
    val blockchain: String? = null,
    @Json(name = "wallet_value_usd") val walletValueUsd: Double? = null,
    @Json(name = "wallet_value_display") val walletValueDisplay: String? = null,
    @Json(name = "pnl_30d_usd") val pnl30dUsd: Double? = null,
    @Json(name = "pnl_30d_display") val pnl30dDisplay: String? = null,
    @Json(name = "total_pnl_usd") val totalPnlUsd: Double? = null,
    @Json(name = "total_pnl_display") val totalPnlDisplay: String? = null,
    @Json(name = "win_rate_pct") val winRatePct: Double? = null,
    @Json(name = "win_rate_display") val winRateDisplay: String? = null,
    @Json(name = "position_count") val positionCount: Int? = null,
    @Json(name = "avg_holding_days") val avgHoldingDays: Int? = null,
    @Json(name = "holding_case_count") val holdingCaseCount: Int? = null,
    @Json(name = "holding_summary_display") val holdingSummaryDisplay: String? = null,
    @Json(name = "risk_score") val riskScore: Double? = null,
    @Json(name = "risk_score_max") val riskScoreMax: Int? = null,
    @Json(name = "risk_score_display") val riskScoreDisplay: String? = null,
    @Json(name = "max_drawdown_pct") val maxDrawdownPct: Double? = null,
    @Json(name = "max_drawdown_display") val maxDrawdownDisplay: String? = null,
    @Json(name = "sharpe_ratio") val sharpeRatio: Double? = null,
    @Json(name = "sharpe_ratio_display") val sharpeRatioDisplay: String? = null,
    @Json(name = "performance_source") val performanceSource: String? = null,
    @Json(name = "performance_fetched_at") val performanceFetchedAt: String? = null,
)
