/*
 * Holds one hot plate entry from JSON, mapping snake_case keys to properties, and every property
 * has a default, so keys left out of the payload still yield an object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketHotPlateDto(
    val id: String = "",
    val name: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "market_share") val marketShare: String = "",
    @Json(name = "market_cap_change_24h") val marketCapChange24h: String = "",
    @Json(name = "avg_price_change") val avgPriceChange: String = "",
    @Json(name = "coins_num") val coinsNum: Int = 0,
)
