/*
 * Response shape for an asset's whale metrics, where every field has a default so an absent key
 * falls back to an empty value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleMetricsDto(
  val symbol: String = "",
  @Json(name = "asset_name") val assetName: String = "",
  val metrics: Map<String, Any?> = emptyMap(),
  val cards: List<WhaleMetricCardDto> = emptyList()
)
