/*
 * Holds a whale profile as read from JSON, mapping snake_case member names to properties through
 * @Json. Every property has a default, so absent members leave null or an empty list. Numeric
 * counts are nullable rather than zero when missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleProfileDetailDto(
    @Json(name = "display_name") val displayName: String? = null,
    val address: String? = null,
    @Json(name = "address_display") val addressDisplay: String? = null,
    @Json(name = "ens_name") val ensName: String? = null,
    @Json(name = "avatar_url") val avatarUrl: String? = null,
    @Json(name = "chain_tags") val chainTags: List<Any> = emptyList(),
    @Json(name = "first_activity_at") val firstActivityAt: String? = null,
    @Json(name = "first_activity_date") val firstActivityDate: String? = null,
    @Json(name = "transaction_count") val transactionCount: Int? = null,
    @Json(name = "follower_count") val followerCount: Int? = null,
    @Json(name = "social_handle") val socialHandle: String? = null,
    val blockchain: String? = null,
    @Json(name = "profile_source") val profileSource: String? = null,
    @Json(name = "activity_source") val activitySource: String? = null,
    @Json(name = "social_source") val socialSource: String? = null,
)
