/*
 * Pairs an optional count with an optional list of message items.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageListResponseDto(
    val count: Int? = null,
    val list: List<MessageListItemDto>? = null
)
