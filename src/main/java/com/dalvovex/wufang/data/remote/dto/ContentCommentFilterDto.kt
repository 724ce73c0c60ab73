/*
 * Pairs a key and a name, each defaulting to an empty string when missing from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentFilterDto(
    val key: String = "",
    val name: String = "",
)
