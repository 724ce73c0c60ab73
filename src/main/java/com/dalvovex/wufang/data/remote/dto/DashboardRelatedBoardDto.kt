/*
 * Title, list and count may each be null; none has a default value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardRelatedBoardDto(
  @Json(name = "title") val title: String?,
  @Json(name = "list") val list: List<DashboardRelatedBoardItemDto>?,
  @Json(name = "count") val count: Int?,
)
