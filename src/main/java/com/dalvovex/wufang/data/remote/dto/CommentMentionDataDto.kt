/*
 * Carries comment mention data whose five fields default to empty strings or lists, used for keys
 * missing from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentMentionDataDto(
    val trigger: String = "",
    val group: String = "",
    val keyword: String = "",
    val tabs: List<CommentMentionTabDto> = emptyList(),
    val list: List<CommentMentionItemDto> = emptyList()
)
