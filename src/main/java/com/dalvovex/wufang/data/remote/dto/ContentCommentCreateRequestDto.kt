/*
 * Maps the wire names parent_id, content_type, images and content_segments to Kotlin properties.
 * Only id must be present in JSON; the other fields fall back to empty values.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentCreateRequestDto(
    val id: String,
    @Json(name = "parent_id") val parentId: String = "",
    @Json(name = "content_type") val contentType: String = "",
    val images: List<String> = emptyList(),
    @Json(name = "content_segments") val contentSegments: List<ContentCommentSegmentDto> = emptyList(),
)
