/*
 * The kline response payload, read by a generated Moshi adapter; every field has a default, so
 * missing keys give empty strings, zero, empty lists or a null stats24h.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinKlineDto(
  @Json(name = "coin_id")
  val coinId: String = "",
  val symbol: String = "",
  @Json(name = "binance_symbol")
  val binanceSymbol: String = "",
  @Json(name = "quote_asset")
  val quoteAsset: String = "",
  val interval: String = "",
  val count: Int = 0,
  val list: List<CoinKlinePointDto> = emptyList(),
  @Json(name = "stats_24h")
  val stats24h: CoinKlineStatsDto? = null,
  val events: List<Any> = emptyList(),
)
