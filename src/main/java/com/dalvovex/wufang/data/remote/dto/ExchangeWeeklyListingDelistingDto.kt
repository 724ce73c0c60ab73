/*
 * Holds a paged JSON payload of listing and delisting items with per-tab counts and a summary;
 * Moshi fills absent keys from the declared defaults, such as page 1 and page_size 20.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeWeeklyListingDelistingDto(
    val title: String = "",
    val tab: String = "",
    @Json(name = "tab_counts") val tabCounts: List<ExchangeWeeklyListingTabCountDto> = emptyList(),
    val list: List<ExchangeWeeklyListingItemDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
    @Json(name = "summary_count") val summaryCount: Int = 0,
    @Json(name = "summary_text") val summaryText: String = "",
)
