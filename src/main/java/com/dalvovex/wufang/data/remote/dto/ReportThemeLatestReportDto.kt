/*
 * Holds one report entry read from JSON, mapping snake_case date keys through @Json; every
 * property has a default, so absent keys yield empty strings or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportThemeLatestReportDto(
  val id: Any? = null,
  val slug: String = "",
  val title: String = "",
  val summary: String = "",
  val image: String = "",
  @Json(name = "published_at")
  val publishedAt: String = "",
  @Json(name = "published_date")
  val publishedDate: String = "",
  val views: Any? = null,
  val url: String = "",
)
