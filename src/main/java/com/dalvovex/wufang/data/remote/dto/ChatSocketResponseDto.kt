/*
 * Decoded chat socket reply; each field has a default, so keys missing from the JSON become an
 * empty type or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatSocketResponseDto(
    val type: String = "",
    val content: String? = null,
    val label: String? = null,
    val message: String? = null,
    val items: List<String>? = null,
    @Json(name = "thread_id") val threadId: String? = null,
)
