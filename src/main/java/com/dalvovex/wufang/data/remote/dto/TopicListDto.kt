/*
 * Holds one page of topics with its paging and ordering fields, and Moshi generates its adapter,
 * so every property's default fills in for an absent key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicListDto(
    val list: List<TopicItemDto> = emptyList(),
    val count: Int = 0,
    val category: String = "",
    val order: String = "",
    val page: Int = 0,
    @Json(name = "page_size") val pageSize: Int = 0,
    @Json(name = "updated_at") val updatedAt: String = "",
)
