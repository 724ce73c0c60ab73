/*
 * Moshi-mapped tweet author record; each field, even is_blue_verified, is a nullable String
 * defaulting to null, so absent or JSON-null keys leave it null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XTweetAuthorDto(
    @Json(name = "author_rest_id") val authorRestId: String? = null,
    val username: String? = null,
    val name: String? = null,
    @Json(name = "avatar_url") val avatarUrl: String? = null,
    @Json(name = "is_blue_verified") val isBlueVerified: String? = null,
)
