/*
 * Holds a coin's peer comparison as column and row lists, with each field defaulting to empty when
 * it is absent from the JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoinProjectPeerComparisonDto(
  @Json(name = "coin_id")
  val coinId: String = "",
  val symbol: String = "",
  @Json(name = "category_id")
  val categoryId: String = "",
  val columns: List<CoinProjectPeerComparisonColumnDto> = emptyList(),
  val rows: List<CoinProjectPeerComparisonRowDto> = emptyList(),
)
