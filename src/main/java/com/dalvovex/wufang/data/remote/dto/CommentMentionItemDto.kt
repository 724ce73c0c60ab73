/*
 * Holds one mention candidate's nine string fields, each defaulting to an empty string when the
 * JSON leaves it out.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentMentionItemDto(
    val id: String = "",
    val trigger: String = "",
    val group: String = "",
    val name: String = "",
    val subtitle: String = "",
    val avatar: String = "",
    val badge: String = "",
    val symbol: String = "",
    val extra: String = "",
)
