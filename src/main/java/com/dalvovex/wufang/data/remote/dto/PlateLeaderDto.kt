/*
 * Holds one leader entry with its rank, coin identity, market figures and a reason text, mapped
 * from snake_case JSON keys through @Json names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so keys missing from the JSON give 0 or empty strings.
 */
@JsonClass(generateAdapter = true)
data class PlateLeaderDto(
  val rank: Int = 0,
  @Json(name = "rank_text") val rankText: String = "",
  @Json(name = "coin_id") val coinId: String = "",
  val name: String = "",
  val symbol: String = "",
  val image: String = "",
  val ecosystem: String = "",
  @Json(name = "market_share") val marketShare: String = "",
  val price: String = "",
  @Json(name = "change_24h") val change24h: String = "",
  @Json(name = "market_cap") val marketCap: String = "",
  val fdv: String = "",
  @Json(name = "turnover_rate") val turnoverRate: String = "",
  @Json(name = "why_leading") val whyLeading: String = "",
)
