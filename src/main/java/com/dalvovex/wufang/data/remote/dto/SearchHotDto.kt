/*
 * Holds the hot search keywords; a missing list key yields an empty list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHotDto(
  @Json(name = "list") val list: List<SearchHotKeywordDto> = emptyList()
)
