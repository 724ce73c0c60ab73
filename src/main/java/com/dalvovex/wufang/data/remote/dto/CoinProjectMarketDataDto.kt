/*
 * Describes the JSON shape of one coin project's market snapshot so Moshi can turn a response body
 * into a typed Kotlin object. Most metrics arrive twice: a nullable number for arithmetic or
 * sorting, and a companion _text string for display, so a caller can pick either form without
 * formatting numbers itself. Every property has a default, so a payload with missing keys still
 * yields a complete object. All decoding happens in the Moshi adapter generated from the
 * annotation; the class only holds immutable values with data-class equality and copy.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinProjectMarketDataDto(
    @Json(name = "coin_id") val coinId: String = "",
    val symbol: String = "",
    @Json(name = "current_price") val currentPrice: Double? = null,
    @Json(name = "current_price_text") val currentPriceText: String = "",
    @Json(name = "market_cap") val marketCap: Double? = null,
    @Json(name = "market_cap_text") val marketCapText: String = "",
    val fdv: Double? = null,
    @Json(name = "fdv_text") val fdvText: String = "",
    @Json(name = "fully_diluted_valuation") val fullyDilutedValuation: Double? = null,
    @Json(name = "fully_diluted_valuation_text") val fullyDilutedValuationText: String = "",
    @Json(name = "volume_24h") val volume24h: Double? = null,
    @Json(name = "volume_24h_text") val volume24hText: String = "",
    @Json(name = "total_volume_24h") val totalVolume24h: Double? = null,
    @Json(name = "total_volume_24h_text") val totalVolume24hText: String = "",
    @Json(name = "volume_24h_change_percentage") val volume24hChangePercentage: Double? = null,
    @Json(name = "volume_24h_change_percentage_text") val volume24hChangePercentageText: String = "",
    @Json(name = "volume_7d") val volume7d: Double? = null,
    @Json(name = "volume_7d_text") val volume7dText: String = "",
    @Json(name = "volume_7d_change_percentage") val volume7dChangePercentage: Double? = null,
    @Json(name = "volume_7d_change_percentage_text") val volume7dChangePercentageText: String = "",
    @Json(name = "circulating_supply") val circulatingSupply: Double? = null,
    @Json(name = "circulating_supply_text") val circulatingSupplyText: String = "",
    @Json(name = "circulating_supply_desc") val circulatingSupplyDesc: String = "",
    @Json(name = "total_supply") val totalSupply: Double? = null,
    @Json(name = "total_supply_text") val totalSupplyText: String = "",
    @Json(name = "max_supply") val maxSupply: Double? = null,
    @Json(name = "max_supply_text") val maxSupplyText: String = "",
    @Json(name = "mined_ratio") val minedRatio: Double? = null,
    @Json(name = "mined_ratio_text") val minedRatioText: String = "",
    @Json(name = "market_cap_rank") val marketCapRank: Int? = null,
    @Json(name = "market_cap_rank_text") val marketCapRankText: String = "",
    @Json(name = "market_share") val marketShare: Double? = null,
    @Json(name = "market_share_text") val marketShareText: String = "",
    @Json(name = "market_share_change_percentage") val marketShareChangePercentage: Double? = null,
    @Json(name = "market_share_change_percentage_text") val marketShareChangePercentageText: String = "",
    val ath: Double? = null,
    @Json(name = "ath_text") val athText: String = "",
    @Json(name = "ath_change_percentage") val athChangePercentage: Double? = null,
    @Json(name = "ath_change_percentage_text") val athChangePercentageText: String = "",
    @Json(name = "ath_to_current_change_percentage") val athToCurrentChangePercentage: Double? = null,
    @Json(name = "ath_to_current_change_percentage_text") val athToCurrentChangePercentageText: String = "",
    val atl: Double? = null,
    @Json(name = "atl_text") val atlText: String = "",
    @Json(name = "atl_change_percentage") val atlChangePercentage: Double? = null,
    @Json(name = "atl_change_percentage_text") val atlChangePercentageText: String = "",
    @Json(name = "atl_to_current_change_percentage") val atlToCurrentChangePercentage: Double? = null,
    @Json(name = "atl_to_current_change_percentage_text") val atlToCurrentChangePercentageText: String = "",
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: Double? = null,
    @Json(name = "price_change_percentage_24h_text") val priceChangePercentage24hText: String = "",
    @Json(name = "price_change_percentage_1h") val priceChangePercentage1h: Double? = null,
    @Json(name = "price_change_percentage_1h_text") val priceChangePercentage1hText: String = "",
    @Json(name = "price_change_percentage_7d") val priceChangePercentage7d: Double? = null,
    @Json(name = "price_change_percentage_7d_text") val priceChangePercentage7dText: String = "",
    @Json(name = "price_change_percentage_14d") val priceChangePercentage14d: Double? = null,
    @Json(name = "price_change_percentage_14d_text") val priceChangePercentage14dText: String = "",
    @Json(name = "price_change_percentage_30d") val priceChangePercentage30d: Double? = null,
    @Json(name = "price_change_percentage_30d_text") val priceChangePercentage30dText: String = "",
    @Json(name = "price_change_percentage_90d") val priceChangePercentage90d: Double? = null,
    @Json(name = "price_change_percentage_90d_text") val priceChangePercentage90dText: String = "",
    @Json(name = "price_change_percentage_ytd") val priceChangePercentageYtd: Double? = null,
    @Json(name = "price_change_percentage_ytd_text") val priceChangePercentageYtdText: String = "",
    @Json(name = "price_change_percentage_1y") val priceChangePercentage1y: Double? = null,
    @Json(name = "price_change_percentage_1y_text") val priceChangePercentage1yText: String = "",
    @Json(name = "price_changes") val priceChanges: List<CoinProjectPriceChangeDto> = emptyList(),
    @Json(name = "updated_at") val updatedAt: String = "",
    @Json(name = "last_updated") val lastUpdated: String = "",
)
