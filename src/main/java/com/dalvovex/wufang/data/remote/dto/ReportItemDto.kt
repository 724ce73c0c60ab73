/*
 * Holds one ranked report entry read from JSON, with published_at mapped to publishedAt. Keys that
 * are missing take the declared defaults, and id, views and rating are typed Any? so they accept
 * any JSON type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportItemDto(
    val rank: Int = 0,
    val id: Any? = null,
    val slug: String = "",
    val title: String = "",
    val image: String = "",
    val summary: String = "",
    val theme: ReportThemeDto? = null,
    val views: Any? = null,
    val pages: Int = 0,
    val rating: Any? = null,
    val author: ReportAuthorDto? = null,
    val tags: List<String> = emptyList(),
    @param:Json(name = "published_at") val publishedAt: String = "",
    val url: String = "",
)
