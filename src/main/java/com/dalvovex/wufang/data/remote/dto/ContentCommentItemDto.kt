/*
 * Holds one comment and its nested replies as parsed from a JSON response by a Moshi-generated
 * adapter, with @Json mapping snake_case keys to camelCase properties. Every property has a
 * default, so a missing key becomes zero, an empty string or list, or a blank user.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because contentId is typed Any?, Moshi keeps whichever JSON type arrives, and a JSON number
 * becomes a Double. The isLike and isHot flags stay as Int values rather than Boolean.
 */
@JsonClass(generateAdapter = true)
data class ContentCommentItemDto(
    val id: Long = 0L,
    @Json(name = "content_type") val contentType: String = "",
    @Json(name = "content_id") val contentId: Any? = null,
    @Json(name = "parent_id") val parentId: Long = 0L,
    @Json(name = "reply_to_id") val replyToId: Long = 0L,
    @Json(name = "reply_to_user") val replyToUser: ContentCommentUserDto? = null,
    val user: ContentCommentUserDto = ContentCommentUserDto(),
    val content: String = "",
    @Json(name = "content_segments") val contentSegments: List<ContentCommentSegmentDto> = emptyList(),
    val images: List<String> = emptyList(),
    val mentions: List<ContentCommentMentionDto> = emptyList(),
    @Json(name = "like_count") val likeCount: Int = 0,
    @Json(name = "is_like") val isLike: Int = 0,
    @Json(name = "reply_count") val replyCount: Int = 0,
    @Json(name = "is_hot") val isHot: Int = 0,
    @Json(name = "created_at") val createdAt: String = "",
    @Json(name = "time_desc") val timeDesc: String = "",
    val replies: List<ContentCommentItemDto> = emptyList(),
)
