/*
 * Describes one row of a ranked list as Moshi decodes it from JSON, with snake_case keys mapped to
 * camelCase properties through @Json. Most metrics come in pairs: a raw number and a ready-made
 * display string. Callers can sort or compute on the number and show the string. Each sparkline
 * point is decoded by the adapter for WhaleTrend7dPointDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi codegen builds the adapter at compile time, and a property's
 * default is used only when its key is missing. So an absent holding_symbols gives an empty list,
 * but an explicit null gives null. fetchedAt and sparkline are non-null, so a JSON null for either
 * makes decoding throw JsonDataException. Elements of labels decode as plain Moshi types such as
 * String, Double, Map or List.
 */
@JsonClass(generateAdapter = true)
data class WhaleListItemDto(
    val rank: Int? = null,
    val logo: String? = null,
    val blockchain: String? = null,
    val address: String? = null,
    @Json(name = "address_display") val addressDisplay: String? = null,
    @Json(name = "display_name") val displayName: String? = null,
    val status: String? = null,
    @Json(name = "status_display") val statusDisplay: String? = null,
    val rating: String? = null,

    @Json(name = "wallet_value_usd") val walletValueUsd: Double? = null,
    @Json(name = "wallet_value_display") val walletValueDisplay: String? = null,
    @Json(name = "unrealized_pnl_usd") val unrealizedPnlUsd: Double? = null,
    @Json(name = "unrealized_pnl_display") val unrealizedPnlDisplay: String? = null,

    @Json(name = "pnl_7d_usd") val pnl7dUsd: Double? = null,
    @Json(name = "pnl_7d_display") val pnl7dDisplay: String? = null,
    @Json(name = "return_7d_pct") val return7dPct: Double? = null,
    @Json(name = "return_7d_display") val return7dDisplay: String? = null,
    @Json(name = "pnl_30d_usd") val pnl30dUsd: Double? = null,
    @Json(name = "pnl_30d_display") val pnl30dDisplay: String? = null,
    @Json(name = "return_30d_pct") val return30dPct: Double? = null,
    @Json(name = "return_30d_display") val return30dDisplay: String? = null,

    @Json(name = "win_rate_pct") val winRatePct: Double? = null,
    @Json(name = "win_rate_display") val winRateDisplay: String? = null,
    @Json(name = "position_count") val positionCount: Int? = null,
    @Json(name = "events_30d") val events30d: Int? = null,
    @Json(name = "last_event_time") val lastEventTime: String? = null,

    @Json(name = "trade_frequency") val tradeFrequency: String? = null,
    @Json(name = "trade_frequency_display") val tradeFrequencyDisplay: String? = null,
    @Json(name = "holding_symbols") val holdingSymbols: List<String>? = emptyList(),
    @Json(name = "current_position_usd") val currentPositionUsd: Double? = null,
    @Json(name = "current_position_display") val currentPositionDisplay: String? = null,

    val category: String? = null,
    @Json(name = "label_type") val labelType: String? = null,
    val labels: List<Any>? = emptyList(),
    @Json(name = "trend_status") val trendStatus: String? = null,
    val source: String? = null,
    @Json(name = "fetched_at") val fetchedAt: String = "",
    val sparkline: List<WhaleTrend7dPointDto> = emptyList(),
)
