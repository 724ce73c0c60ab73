/*
 * Holds one flash item as decoded from JSON, mapping snake_case keys to camelCase properties
 * through @Json names and nesting coin, attachment and AI tag DTOs. Every property has a default,
 * so keys missing from a response leave an empty string, an empty list or zero instead of failing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The coin_id key fills the list coinIds, and is_headline through is_liked stay as the Int values
 * received rather than becoming Booleans.
 */
@JsonClass(generateAdapter = true)
data class FlashDto(
    @Json(name = "author_id") val authorId: Long = 0,
    @Json(name = "coin_id") val coinIds: List<String> = emptyList(),
    @Json(name = "publish_time") val publishTime: String = "",
    @Json(name = "publish_time_desc") val publishTimeDesc: String = "",
    val date: String = "",
    val id: String = "",
    val content: String = "",
    val title: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "platform_name") val platformName: String = "",
    val url: String = "",
    val views: Int = 0,
    val comments: Int = 0,
    val coins: List<NewsCoinDto> = emptyList(),
    val attachments: List<FlashAttachmentDto> = emptyList(),
    val table: String = "",
    @Json(name = "ai_tags") val aiTags: List<NewsAiTagDto> = emptyList(),
    @Json(name = "ai_questions") val aiQuestions: List<String> = emptyList(),
    @Json(name = "ai_question_answers") val aiQuestionAnswers: List<String> = emptyList(),
    @Json(name = "is_headline") val isHeadline: Int = 0,
    @Json(name = "is_hot") val isHot: Int = 0,
    @Json(name = "is_important") val isImportant: Int = 0,
    @Json(name = "is_liked") val isLiked: Int = 0,
)
