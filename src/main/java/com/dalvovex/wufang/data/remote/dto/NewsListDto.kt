/*
 * Holds a list of news headlines and a count, both defaulting when missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsListDto(
  val list: List<NewsHeadlineDto> = emptyList(),
  val count: Int = 0,
)
