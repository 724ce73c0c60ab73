/*
 * One hot search entry: rank, keyword and change all have defaults, so any of these keys may be
 * missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHotKeywordDto(
  @Json(name = "rank") val rank: Int = 0,
  @Json(name = "keyword") val keyword: String = "",
  @Json(name = "change") val change: String = ""
)
