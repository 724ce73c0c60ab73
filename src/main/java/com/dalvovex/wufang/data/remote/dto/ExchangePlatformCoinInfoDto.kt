/*
 * Holds one coin's details parsed from JSON by Moshi, with snake_case keys mapped to properties
 * through @Json. Most quantities come as a nullable number plus a text form, so the text can still
 * be shown when the number is null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills missing keys with these defaults, giving empty strings, empty
 * lists and null numbers. An explicit JSON null for a non-null property makes parsing fail
 * instead.
 */
@JsonClass(generateAdapter = true)
data class ExchangePlatformCoinInfoDto(
    @Json(name = "coin_id") val coinId: String = "",
    val symbol: String = "",
    val name: String = "",
    val title: String = "",
    val logo: String = "",
    val tags: List<ExchangeServiceTagDto> = emptyList(),
    val rank: Int = 0,
    @Json(name = "rank_text") val rankText: String = "",
    val cycle: String = "",
    @Json(name = "cycle_text") val cycleText: String = "",
    @Json(name = "price_value") val priceValue: Double? = null,
    @Json(name = "price_text") val priceText: String = "",
    @Json(name = "change_percent_24h") val changePercent24h: Double? = null,
    @Json(name = "change_percent_24h_text") val changePercent24hText: String = "",
    @Json(name = "market_cap_value") val marketCapValue: Double? = null,
    @Json(name = "market_cap_text") val marketCapText: String = "",
    @Json(name = "circulating_supply_value") val circulatingSupplyValue: Double? = null,
    @Json(name = "circulating_supply_text") val circulatingSupplyText: String = "",
    @Json(name = "total_supply_value") val totalSupplyValue: Double? = null,
    @Json(name = "total_supply_text") val totalSupplyText: String = "",
    val chart: List<List<Double>> = emptyList(),
    val metrics: List<ExchangeMetricDto> = emptyList(),
)
