/*
 * Holds the summary block of a classic-position cases response: case counts, PnL totals and
 * average returns, each as a number and as a display string, read from snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a null default, so an absent key leaves null; best_case and
 * worst_case are Any?, so Moshi decodes them into its generic maps, lists, strings, numbers or
 * booleans.
 */
@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCasesSummaryDto(
    @Json(name = "case_count")
    val caseCount: Int? = null,

    @Json(name = "profit_count")
    val profitCount: Int? = null,

    @Json(name = "loss_count")
    val lossCount: Int? = null,

    @Json(name = "open_count")
    val openCount: Int? = null,

    @Json(name = "closed_count")
    val closedCount: Int? = null,

    @Json(name = "total_pnl_usd")
    val totalPnlUsd: Double? = null,

    @Json(name = "total_pnl_display")
    val totalPnlDisplay: String? = null,

    @Json(name = "average_return_pct")
    val averageReturnPct: Double? = null,

    @Json(name = "average_return_display")
    val averageReturnDisplay: String? = null,

    @Json(name = "best_case")
    val bestCase: Any? = null,

    @Json(name = "worst_case")
    val worstCase: Any? = null,

    @Json(name = "fetched_at")
    val fetchedAt: String? = null,
)
