/*
 * Holds one message tab read from JSON: key, label, count and unread_count, all optional and
 * defaulting to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTabDto(
    val key: String? = null,
    val label: String? = null,
    val count: Int? = null,
    @Json(name = "unread_count") val unreadCount: Int? = null
)
