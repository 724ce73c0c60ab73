package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One market coin entry.
 * All numeric values are kept as strings.
 */
@JsonClass(generateAdapter = true)
data class MarketCoinDto(
    val id: String = "",
    val symbol: String = "",
    val name: String = "",
    val image: String = "",
    @Json(name = "platform_image") val platformImage: String = "",
    @Json(name = "current_price") val currentPrice: String = "",
    @Json(name = "high_24h") val high24h: String = "",
    @Json(name = "low_24h") val low24h: String = "",
    val ath: String = "",
    val atl: String = "",
    @Json(name = "price_change_percentage_1h") val priceChangePercentage1h: String = "",
    @Json(name = "price_change_percentage_4h") val priceChangePercentage4h: String = "",
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: String = "",
    @Json(name = "price_change_percentage_7d") val priceChangePercentage7d: String = "",
    @Json(name = "price_change_percentage_30d") val priceChangePercentage30d: String = "",
    @Json(name = "price_change_percentage_60d") val priceChangePercentage60d: String = "",
    @Json(name = "price_change_percentage_90d") val priceChangePercentage90d: String = "",
    @Json(name = "price_change_percentage_year") val priceChangePercentageYear: String = "",
    @Json(name = "total_value_locked") val totalValueLocked: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "fully_diluted_valuation") val fullyDilutedValuation: String = "",
    @Json(name = "total_turnover") val totalTurnover: String = "",
    @Json(name = "total_volume") val totalVolume: String = "",
    @Json(name = "volume_7d") val volume7d: String = "",
    @Json(name = "volume_30d") val volume30d: String = "",
    @Json(name = "circulating_supply") val circulatingSupply: String = "",
    @Json(name = "total_supply") val totalSupply: String = "",
    @Json(name = "max_supply") val maxSupply: String = "",
    @Json(name = "ath_price_percentage") val athPricePercentage: String = "",
    @Json(name = "atl_price_percentage") val atlPricePercentage: String = "",
    val liquidity: String = "",
    @Json(name = "market_share") val marketShare: String = "",
    @Json(name = "life_period") val lifePeriod: String = "",
    val rank: Int = 0,
)
