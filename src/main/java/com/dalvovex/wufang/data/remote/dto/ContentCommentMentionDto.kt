/*
 * Holds one comment mention read from JSON; each string defaults to empty when its key is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentMentionDto(
    val trigger: String = "",
    val group: String = "",
    val id: String = "",
    val name: String = "",
    val symbol: String = "",
)
