/*
 * Holds one post record decoded by Moshi, mapping snake_case JSON keys to camelCase properties and
 * nesting a PlateKolSentimentDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so absent keys give empty strings, false, zero counts or an empty
 * sentiment instead of failing the parse.
 */
@JsonClass(generateAdapter = true)
data class PlateKolViewDto(
    val id: String = "",
    @Json(name = "tweet_rest_id") val tweetRestId: String = "",
    @Json(name = "author_rest_id") val authorRestId: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "author_handle") val authorHandle: String = "",
    val avatar: String = "",
    val verified: Boolean = false,
    @Json(name = "followers_text") val followersText: String = "",
    val stance: String = "",
    val sentiment: PlateKolSentimentDto = PlateKolSentimentDto(),
    val content: String = "",
    @Json(name = "published_at") val publishedAt: String = "",
    val replies: Long = 0L,
    val reposts: Long = 0L,
    val likes: Long = 0L,
    val views: Long = 0L,
    val url: String = ""
)
