/*
 * Groups a hot-market response into overview cards, 24-hour gainers and 24-hour losers. A missing
 * list key defaults to an empty list instead of null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketHotStatsDto(
    @Json(name = "overview_cards")
    val overviewCards: List<MarketOverviewCardDto> = emptyList(),
    @Json(name = "gainers_24h")
    val gainers24h: List<MarketHotRankCoinDto> = emptyList(),
    @Json(name = "losers_24h")
    val losers24h: List<MarketHotRankCoinDto> = emptyList()
)
