/*
 * Four report theme figures read from snake_case JSON keys; both counts default to 0, while total
 * views and average rating are untyped and default to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportThemeStatsDto(
  @Json(name = "report_count")
  val reportCount: Int = 0,
  @Json(name = "total_views")
  val totalViews: Any? = null,
  @Json(name = "subscriber_count")
  val subscriberCount: Int = 0,
  @Json(name = "average_rating")
  val averageRating: Any? = null,
)
