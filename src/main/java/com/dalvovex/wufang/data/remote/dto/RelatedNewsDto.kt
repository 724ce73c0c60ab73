/*
 * Moshi model of a related news item whose six string fields all default to empty, two of them
 * mapped from snake_case keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedNewsDto(
    val id: String = "",
    val title: String = "",
    val image: String = "",
    @Json(name = "publish_time") val publishTime: String = "",
    @Json(name = "publish_time_desc") val publishTimeDesc: String = "",
    val url: String = "",
)
