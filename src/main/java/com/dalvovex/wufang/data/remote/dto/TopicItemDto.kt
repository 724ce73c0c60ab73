/*
 * Holds one topic record parsed from JSON by Moshi, mapping snake_case keys to camelCase
 * properties and nesting metrics, tags, coins and latest articles as child objects.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter gives any key missing from the JSON its constructor default: empty strings
 * and lists, false, and zero for heatRank. Only metrics may be null.
 */
@JsonClass(generateAdapter = true)
data class TopicItemDto(
    val id: String = "",
    val title: String = "",
    val summary: String = "",
    @Json(name = "topic_type") val topicType: String = "",
    @Json(name = "topic_type_name") val topicTypeName: String = "",
    val category: String = "",
    @Json(name = "category_key") val categoryKey: String = "",
    val status: String = "",
    val importance: String = "",
    val badge: String = "",
    @Json(name = "heat_rank_labal") val heatRankLabel: String = "",
    val verified: Boolean = false,
    @Json(name = "heat_rank") val heatRank: Int = 0,
    val metrics: TopicMetricsDto? = null,
    val tags: List<TopicTagDto> = emptyList(),
    val coins: List<CoinDto> = emptyList(),
    @Json(name = "latest_articles") val latestArticles: List<TopicArticleDto> = emptyList(),
    @Json(name = "updated_at") val updatedAt: String = "",
    val url: String = "",
)
