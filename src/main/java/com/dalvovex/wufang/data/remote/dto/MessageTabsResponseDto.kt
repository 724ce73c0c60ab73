/*
 * Holds the message tabs response: total and unread counts plus the tab list, each optional and
 * defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTabsResponseDto(
    @Json(name = "total_count") val totalCount: Int? = null,
    @Json(name = "unread_count") val unreadCount: Int? = null,
    val tabs: List<MessageTabDto>? = null
)
