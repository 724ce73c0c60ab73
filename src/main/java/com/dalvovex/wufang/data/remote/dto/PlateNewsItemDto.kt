/*
 * Holds one news item read from JSON; type_name and publish_time map to camelCase properties, and
 * every property has a default for absent keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlateNewsItemDto(
  val id: Long = 0,
  val title: String = "",
  val summary: String = "",
  val cover: String = "",
  @Json(name = "type_name") val typeName: String = "",
  val views: Int = 0,
  @Json(name = "publish_time") val publishTime: String = "",
  val tags: List<String> = emptyList(),
)
