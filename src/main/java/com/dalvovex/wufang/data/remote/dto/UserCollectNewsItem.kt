/*
 * Holds one collected news entry as read from remote JSON; every field is nullable and defaults to
 * null, so any key may be missing or null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Property names are the JSON keys as written, in snake_case.
 */
@JsonClass(generateAdapter = true)
data class UserCollectNewsItem(
    val id: String? = null,
    val collect_type: String? = null,
    val category: String? = null,
    val news_id: String? = null,
    val title: String? = null,
    val cover: String? = null,
    val logo: String? = null,
    val summary: String? = null,
    val source: String? = null,
    val badge: String? = null,
    val tag: String? = null,
    val url: String? = null,
    val tags: List<String>? = null,
    val views: Int? = null,
    val views_text: String? = null,
    val published_at: String? = null,
    val collected_at: String? = null,
    val publish_time: String? = null
)
