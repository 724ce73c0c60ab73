/*
 * Holds one chain profile card as read from JSON: key and title default to empty strings, every
 * other field to null, and the four change_ fields take snake_case JSON names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChainProfileCardDto(
  val key: String = "",
  val title: String = "",
  val value: Double? = null,
  val display: String? = null,
  val change: Double? = null,
  @Json(name = "change_display")
  val changeDisplay: String? = null,
  @Json(name = "change_value")
  val changeValue: Double? = null,
  @Json(name = "change_value_display")
  val changeValueDisplay: String? = null,
  @Json(name = "change_pct")
  val changePct: Double? = null,
  @Json(name = "change_pct_display")
  val changePctDisplay: String? = null,
  val subtitle: String? = null,
  val source: String? = null,
)
