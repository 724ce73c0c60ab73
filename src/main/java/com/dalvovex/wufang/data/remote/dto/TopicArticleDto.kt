/*
 * Carries one topic article's JSON fields as plain strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to an empty string, and three snake_case JSON keys map to camelCase
 * properties.
 */
@JsonClass(generateAdapter = true)
data class TopicArticleDto(
    val id: String = "",
    val title: String = "",
    val digest: String = "",
    val image: String = "",
    val source: String = "",
    @Json(name = "published_at") val publishedAt: String = "",
    @Json(name = "published_time") val publishedTime: String = "",
    @Json(name = "type_name") val typeName: String = "",
    val url: String = "",
)
