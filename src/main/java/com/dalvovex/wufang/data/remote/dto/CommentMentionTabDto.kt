/*
 * Pairs a mention tab's key with its name, both defaulting to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentMentionTabDto(
    val key: String = "",
    val name: String = "",
)
