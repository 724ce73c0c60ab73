/*
 * Holds one coin entry of a market ranking, decoded from snake_case JSON keys. Every property has
 * a default, so any key may be absent from the JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Numeric market fields are nullable and default to null, while strings default to empty and rank
 * defaults to 0.
 */
@JsonClass(generateAdapter = true)
data class MarketHotRankCoinDto(
    val rank: Int = 0,
    val id: String = "",
    val symbol: String = "",
    val name: String = "",
    val logo: String = "",
    @Json(name = "avatar_text")
    val avatarText: String = "",
    val price: Double? = null,
    @Json(name = "change_percent")
    val changePercent: Double? = null,
    val volume: Double? = null,
    @Json(name = "market_cap")
    val marketCap: Double? = null,
    @Json(name = "market_cap_rank")
    val marketCapRank: Int? = null,
    @Json(name = "last_updated")
    val lastUpdated: String = ""
)
