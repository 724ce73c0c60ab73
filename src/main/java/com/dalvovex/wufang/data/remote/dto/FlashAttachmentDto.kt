/*
 * Describes a flash attachment; only image may be null, and the other strings default to empty.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashAttachmentDto(
    val type: String = "",
    val name: String = "",
    val url: String = "",
    val image: String? = null,
)
