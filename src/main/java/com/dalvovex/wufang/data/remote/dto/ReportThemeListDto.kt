/*
 * A report theme list with its count and update time; each field has a default for when its JSON
 * key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportThemeListDto(
  val list: List<ReportThemeItemDto> = emptyList(),
  val count: Int = 0,
  @Json(name = "updated_at")
  val updatedAt: String = "",
)
