/*
 * Holds a 24-hour volume card read from JSON, with @Json names mapping the snake_case keys.
 * Missing text fields become empty strings and missing numbers become null, so callers must handle
 * absent values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeVolume24hCardDto(

  val title: String = "",

  val total: String = "",

  @Json(name = "total_value")
  val totalValue: Double? = null,

  val spot: String = "",

  @Json(name = "spot_value")
  val spotValue: Double? = null,

  val derivative: String = "",

  @Json(name = "derivative_value")
  val derivativeValue: Double? = null,

  @Json(name = "market_share_percent")
  val marketSharePercent: Double? = null,

  @Json(name = "market_share_text")
  val marketShareText: String = "",
)
