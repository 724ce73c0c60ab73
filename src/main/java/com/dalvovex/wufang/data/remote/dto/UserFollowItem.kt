/*
 * Holds one followed entry with fields named exactly as the JSON keys, snake_case included. Every
 * field is nullable and defaults to null, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true tells Moshi to use a compiled adapter for this class rather than
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class UserFollowItem(
    val id: String? = null,
    val type: String? = null,
    val category: String? = null,
    val object_id: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val handle: String? = null,
    val badge: String? = null,
    val description: String? = null,
    val followers_text: String? = null,
    val link_url: String? = null,
    val followed_at: String? = null,
    val updated_at: String? = null,
    val verified: Boolean? = null,
    val logo: String? = null,
    val one_liner: String? = null,
    val weekly_new_tweets: String? = null,
    val tag: String? = null,
    val url: String? = null
)
