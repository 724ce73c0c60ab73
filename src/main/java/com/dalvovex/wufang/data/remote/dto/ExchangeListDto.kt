/*
 * Holds one exchange listing response: the item list, a total count and four per-category counts,
 * each defaulting to empty or zero.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeListDto(
  val list: List<ExchangeListItemDto> = emptyList(),
  val count: Int = 0,
  val spot: Int = 0,
  @Json(name = "dex_spot") val dexSpot: Int = 0,
  val derivative: Int = 0,
  @Json(name = "dex_derivative") val dexDerivative: Int = 0
)
