/*
 * Holds a page of content comments read from JSON; snake_case keys map to camelCase properties,
 * and every field has a default, so absent keys still yield an object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentListDto(
    val list: List<ContentCommentItemDto> = emptyList(),
    val count: Int = 0,
    @Json(name = "root_count") val rootCount: Int = 0,
    @Json(name = "root_comment_id") val rootCommentId: Long? = null,
    val sort: String = "",
    val filters: List<ContentCommentFilterDto> = emptyList(),
    @Json(name = "reply_pagination") val replyPagination: ContentCommentReplyPaginationDto? = null,
)
