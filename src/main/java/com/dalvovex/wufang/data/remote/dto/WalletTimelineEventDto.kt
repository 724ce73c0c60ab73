/*
 * Holds one timeline event decoded by a Moshi-generated adapter. Every field has a default, so
 * missing keys are allowed, and the @Json names map the snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletTimelineEventDto(
  val id: Any? = null,
  val key: String = "",
  val date: String = "",
  val period: String = "",
  val title: String = "",
  val summary: String = "",
  val description: String = "",
  val type: String = "",
  @Json(name = "type_text")
  val typeText: String = "",
  val severity: String = "",
  @Json(name = "severity_text")
  val severityText: String = "",
  val source: String = "",
  @Json(name = "source_url")
  val sourceUrl: String = "",
)
