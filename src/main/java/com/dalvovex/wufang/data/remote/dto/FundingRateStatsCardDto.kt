/*
 * One funding-rate stats card. Every field is nullable and defaults to null, and the JSON key
 * value_text maps to valueText.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingRateStatsCardDto(
  @Json(name = "key")
  val key: String? = null,
  @Json(name = "title")
  val title: String? = null,
  @Json(name = "value")
  val value: Double? = null,
  @Json(name = "value_text")
  val valueText: String? = null,
)
