/*
 * Holds four optional numeric market values, each of which defaults to null when its snake_case
 * JSON key is missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectRatingProjectProfileRawDto(
  @Json(name = "market_cap") val marketCap: Double? = null,
  @Json(name = "fully_diluted_valuation") val fullyDilutedValuation: Double? = null,
  @Json(name = "current_price") val currentPrice: Double? = null,
  @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: Double? = null
)
