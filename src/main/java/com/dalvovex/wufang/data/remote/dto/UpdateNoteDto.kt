/*
 * Holds an optional type and content, both defaulting to null when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNoteDto(
    val type: String? = null,
    val content: String? = null
)
