/*
 * Comment author record; every field has a default, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentUserDto(
    val id: Long = 0L,
    val name: String = "",
    val avatar: String = "",
    val badge: String = "",
)
