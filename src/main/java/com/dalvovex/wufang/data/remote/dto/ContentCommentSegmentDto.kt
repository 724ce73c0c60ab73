/*
 * Models one comment segment: a required type, plus optional text and the five string fields the
 * mention adapter reads, each null when absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCommentSegmentDto(
    val type: String,
    val text: String? = null,
    val trigger: String? = null,
    val group: String? = null,
    val id: String? = null,
    val name: String? = null,
    val symbol: String? = null,
)
