/*
 * Holds the news index response: headline, hot theme and category filter lists, each defaulting to
 * empty when the key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsIndexDto(
  @Json(name = "headline") val headline: List<NewsHeadlineDto> = emptyList(),
  @Json(name = "hot_theme") val hotTheme: List<HotThemeDto> = emptyList(),
  @Json(name = "category_filters") val categoryFilters: List<CategoryFilterDto> = emptyList(),
)
