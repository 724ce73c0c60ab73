/*
 * Describes one chat thread read from JSON, mapping the snake_case thread_id and started_at keys,
 * with every field nullable.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatHistoryDto(
    @Json(name = "thread_id") val threadId: String? = null,
    val title: String? = null,
    @Json(name = "started_at") val startedAt: String? = null
)
