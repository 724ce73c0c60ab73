/*
 * Holds one plate board entry decoded from JSON by a Moshi-generated adapter. Snake_case keys map
 * to camelCase properties through the @Json names, and lead coins and 30-day trend points decode
 * into their own DTO lists.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a key missing from the JSON leaves an empty string, an empty
 * list or null. Only name, the three coin counts, heat and strength are nullable and accept an
 * explicit JSON null. Figures such as market cap and the changes are held as strings.
 */
@JsonClass(generateAdapter = true)
data class PlateBoardDto(
    val rank: Int = 0,
    val id: String = "",
    val name: String? = "",
    val category: String = "",
    val tags: List<String> = emptyList(),
    val badge: String = "",
    @Json(name = "icon_text") val iconText: String = "",
    val logo: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "avg_change") val avgChange: String = "",
    @Json(name = "change_7d") val change7d: String = "",
    @Json(name = "net_flow_7d") val netFlow7d: String = "",
    @Json(name = "estimated_net_flow_7d") val estimatedNetFlow7d: String = "",
    @Json(name = "net_flow_7d_direction") val netFlow7dDirection: String = "",
    @Json(name = "estimated_net_flow_7d_direction") val estimatedNetFlow7dDirection: String = "",
    @Json(name = "coins_num") val coinsNum: Int? = null,
    @Json(name = "rise_coins_num") val riseCoinsNum: Int? = null,
    @Json(name = "fall_coins_num") val fallCoinsNum: Int? = null,
    @Json(name = "rise_ratio") val riseRatio: String = "",
    val heat: Int? = null,
    val strength: Int? = null,
    @Json(name = "turnover_rate") val turnoverRate: String = "",
    @Json(name = "lead_coins") val leadCoins: List<PlateLeadCoinDto> = emptyList(),
    @Json(name = "trend_30d") val trend30d: List<PlateTrendPointDto> = emptyList(),
    @Json(name = "ai_summary") val aiSummary: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
)
