/*
 * Feedback payload: the snake_case keys content_type and content_id map to contentType and
 * contentId, every field has a default, and selected may be null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentFeedbackDto(
    val title: String = "",
    @Json(name = "content_type") val contentType: String = "",
    @Json(name = "content_id") val contentId: String = "",
    val options: List<ContentFeedbackOptionDto> = emptyList(),
    val reasons: List<ContentFeedbackOptionDto> = emptyList(),
    val selected: ContentFeedbackSelectedDto? = null,
)
