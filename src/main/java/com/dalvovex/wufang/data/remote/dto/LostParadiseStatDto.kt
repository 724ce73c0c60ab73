package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * value defaults to null, not empty, when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class LostParadiseStatDto(
    @Json(name = "key") val key: String? = "",
    val name: String? = "",
    val description: String? = "",
    @Json(name = "value") val value: String? = null,
    val unit: String? = ""
)
