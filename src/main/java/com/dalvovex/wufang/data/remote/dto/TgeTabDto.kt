/*
 * Holds one tab's key, label and optional integer count, all nullable, mapped from JSON.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TgeTabDto(
    @Json(name = "count") val count: Int?,
    @Json(name = "key") val key: String?,
    @Json(name = "label") val label: String?,
)
