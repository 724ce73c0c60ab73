/*
 * Holds one embedded tweet as decoded by Moshi from snake_case JSON keys, covering profile fields,
 * tweet text, engagement counts, a nested author and media. Counts and the verification flag
 * arrive as strings, so callers must parse them.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the defaults when keys are missing. Only an explicit JSON null for
 * the non-nullable media list makes decoding fail.
 */
@JsonClass(generateAdapter = true)
data class XEmbeddedTweetDto(
    @Json(name = "rest_id") val restId: String? = null,
    val username: String? = null,
    @Json(name = "avatar_url") val avatarUrl: String? = null,
    val name: String? = null,
    @Json(name = "display_label") val displayLabel: String? = null,
    @Json(name = "is_blue_verified") val isBlueVerified: String? = null,
    @Json(name = "followers_count") val followersCount: String? = null,
    @Json(name = "tweet_rest_id") val tweetRestId: String? = null,
    val author: XTweetAuthorDto? = null,
    @Json(name = "tweet_created_at") val tweetCreatedAt: String? = null,
    @Json(name = "full_text") val fullText: String? = null,
    val lang: String? = null,
    @Json(name = "favorite_count") val favoriteCount: String? = null,
    @Json(name = "reply_count") val replyCount: String? = null,
    @Json(name = "retweet_count") val retweetCount: String? = null,
    @Json(name = "quote_count") val quoteCount: String? = null,
    @Json(name = "view_count") val viewCount: String? = null,
    @Json(name = "bookmark_count") val bookmarkCount: String? = null,
    val media: List<XTweetMediaDto> = emptyList(),
)
