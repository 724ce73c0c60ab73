/*
 * Holds one hot theme as read from remote JSON, with @Json mapping the snake_case keys. Every
 * property has a default, so absent keys still yield an object, and is_top, heat and is_hot accept
 * any JSON type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotThemeDto(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val tags: List<String> = emptyList(),
    @Json(name = "is_top") val isTop: Any? = null,
    val heat: Any? = null,
    val views: String? = null,
    val image: String = "",
    @Json(name = "created_at") val createdAt: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
    @Json(name = "related_news") val relatedNews: List<RelatedNewsDto> = emptyList(),
    @Json(name = "is_hot") val isHot: Any? = null,
    val url: String = ""
)
