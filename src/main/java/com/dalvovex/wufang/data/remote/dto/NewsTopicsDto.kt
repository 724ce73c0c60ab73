/*
 * Holds a news topic's id, title and url as strings, each with a default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsTopicsDto(
  val id: String = "",
  val title: String = "",
  val url: String = "",
)
