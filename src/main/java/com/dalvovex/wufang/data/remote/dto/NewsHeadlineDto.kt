/*
 * Holds one news item as decoded from JSON by Moshi, with nested coin, topic, tag and related-news
 * records. Every property has a default, so a key missing from the payload becomes an empty
 * string, zero or an empty list rather than failing the decode. The flags isHeadline and isHot
 * stay as integers, and views is typed Any? so whatever JSON type arrives is kept as Moshi reads
 * it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsHeadlineDto(
    @Json(name = "item_type") val itemType: String = "",
    val id: String = "",
    val title: String = "",
    val digest: String = "",
    val description: String = "",
    val image: String = "",
    val cover: String = "",
    @Json(name = "publish_time") val publishTime: String = "",
    @Json(name = "publish_time_desc") val publishTimeDesc: String = "",
    val views: Any? = null,
    val comments: Int = 0,
    val coins: List<NewsCoinDto> = emptyList(),
    val topics: List<NewsTopicsDto> = emptyList(),
    @Json(name = "ai_tags") val aiTags: List<NewsAiTagDto> = emptyList(),
    @Json(name = "ai_questions") val aiQuestions: List<String> = emptyList(),
    @Json(name = "ai_question_answers") val aiQuestionAnswers: List<String> = emptyList(),
    @Json(name = "is_headline") val isHeadline: Int = 0,
    @Json(name = "is_hot") val isHot: Int = 0,
    val url: String = "",
    @Json(name = "source_url") val sourceUrl: String = "",
    @Json(name = "link_url") val linkUrl: String = "",
    val badge: String = "",

    @Json(name = "tracking_days") val trackingDays: Int = 0,
    @Json(name = "tracking_text") val trackingText: String = "",
    @Json(name = "related_news") val relatedNews: List<RelatedNewsDto> = emptyList(),

    @Json(name = "article_count") val articleCount: Int = 0,
    val author: String = "",
    @Json(name = "read_time") val readTime: String = "",
    val subscribers: Int = 0,
)
