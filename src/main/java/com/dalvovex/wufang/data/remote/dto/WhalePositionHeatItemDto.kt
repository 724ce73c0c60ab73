package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 巨鲸仓位热力图 — 单交易对仓位汇总 */
@JsonClass(generateAdapter = true)
data class WhalePositionHeatItemDto(
  val symbol: String = "",
  @Json(name = "market_cap") val marketCap: Double? = null,
  @Json(name = "market_cap_rank") val marketCapRank: Int? = null,
  @Json(name = "long_value_usd") val longValueUsd: Double? = null,
  @Json(name = "long_value_display") val longValueDisplay: String? = null,
  @Json(name = "short_value_usd") val shortValueUsd: Double? = null,
  @Json(name = "short_value_display") val shortValueDisplay: String? = null,
  @Json(name = "long_pct") val longPct: Double? = null,
  @Json(name = "long_pct_display") val longPctDisplay: String? = null,
  @Json(name = "short_pct") val shortPct: Double? = null,
  @Json(name = "short_pct_display") val shortPctDisplay: String? = null,
  @Json(name = "whale_accounts") val whaleAccounts: Int? = null,
  @Json(name = "total_position_usd") val totalPositionUsd: Double? = null,
  @Json(name = "total_position_display") val totalPositionDisplay: String? = null,
  @Json(name = "position_status") val positionStatus: String? = null,
  @Json(name = "dominant_side") val dominantSide: String? = null,
  @Json(name = "dominant_pct") val dominantPct: Double? = null,
  @Json(name = "dominant_pct_display") val dominantPctDisplay: String? = null,
  @Json(name = "token_price_usd") val tokenPriceUsd: Double? = null,
  @Json(name = "token_price_display") val tokenPriceDisplay: String? = null,
  @Json(name = "token_price_change_24h") val tokenPriceChange24h: Double? = null,
  @Json(name = "token_price_change_24h_display") val tokenPriceChange24hDisplay: String? = null,
  val source: String? = null,
  @Json(name = "fetched_at") val fetchedAt: String = "",
)
