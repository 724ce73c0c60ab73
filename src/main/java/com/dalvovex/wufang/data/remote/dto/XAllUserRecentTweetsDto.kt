/*
 * Holds one decoded page of recent tweets plus paging counters and the filters that produced it,
 * for reading with Moshi.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps the snake_case JSON keys named below and uses these defaults for
 * keys the JSON omits.
 */
@JsonClass(generateAdapter = true)
data class XAllUserRecentTweetsDto(
    val list: List<XRecentTweetDto> = emptyList(),
    val count: Int = 0,
    val page: Int = 1,
    @Json(name = "page_size")
    val pageSize: Int = 20,
    @Json(name = "current_count")
    val currentCount: Int = 0,
    @Json(name = "total_page")
    val totalPage: Int = 0,
    val tab: String? = null,
    val stance: String? = null,
    @Json(name = "recent_days")
    val recentDays: Int? = null,
    @Json(name = "candidate_limit")
    val candidateLimit: Int? = null
)
