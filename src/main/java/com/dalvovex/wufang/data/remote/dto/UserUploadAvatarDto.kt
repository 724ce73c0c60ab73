/*
 * Holds one optional url string, null when the field is absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserUploadAvatarDto(
    val url: String? = null,
)
