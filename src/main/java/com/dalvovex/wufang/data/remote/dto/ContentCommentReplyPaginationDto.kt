/*
 * Carries paging fields read from snake_case JSON keys; any key missing from the payload takes the
 * default shown.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentReplyPaginationDto(
    val page: Int = 1,
    @Json(name = "page_size") val pageSize: Int = 20,
    val count: Int = 0,
    @Json(name = "page_count") val pageCount: Int = 1,
)
