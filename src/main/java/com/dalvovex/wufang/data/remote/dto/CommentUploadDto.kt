/*
 * Carries the upload response url, which is null when the field is absent or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentUploadDto(
    val url: String? = null,
)
