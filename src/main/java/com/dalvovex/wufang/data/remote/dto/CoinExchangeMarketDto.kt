/*
 * Holds one exchange market row read from JSON, where most numeric figures come with a matching
 * text field, and Moshi maps the snake_case keys to these properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter uses the constructor defaults when a key is absent, so missing text
 * reads as an empty string and missing numbers as null; an explicit JSON null for rank or any
 * String property still fails with a JsonDataException, since those types are non-null.
 */
@JsonClass(generateAdapter = true)
data class CoinExchangeMarketDto(
    val rank: Int = 0,
    @Json(name = "exchange_id") val exchangeId: String = "",
    @Json(name = "exchange_name") val exchangeName: String = "",
    val exchange: String = "",
    @Json(name = "exchange_logo") val exchangeLogo: String = "",
    val logo: String = "",
    @Json(name = "market_identifier") val marketIdentifier: String = "",
    val pair: String = "",
    @Json(name = "trading_pair") val tradingPair: String = "",
    val base: String = "",
    val target: String = "",
    val price: Double? = null,
    @Json(name = "price_text") val priceText: String = "",
    @Json(name = "volume_24h") val volume24h: Double? = null,
    @Json(name = "volume_24h_text") val volume24hText: String = "",
    @Json(name = "base_volume_24h") val baseVolume24h: Double? = null,
    @Json(name = "base_volume_24h_text") val baseVolume24hText: String = "",
    @Json(name = "market_share") val marketShare: Double? = null,
    @Json(name = "market_share_text") val marketShareText: String = "",
    @Json(name = "trust_score") val trustScore: Int? = null,
    @Json(name = "bid_ask_spread_percentage") val bidAskSpreadPercentage: Double? = null,
    @Json(name = "bid_ask_spread_percentage_text") val bidAskSpreadPercentageText: String = "",
    val centralized: Int? = null,
    @Json(name = "trade_url") val tradeUrl: String = "",
    @Json(name = "last_traded_at") val lastTradedAt: String = "",
    @Json(name = "last_fetch_at") val lastFetchAt: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
)
