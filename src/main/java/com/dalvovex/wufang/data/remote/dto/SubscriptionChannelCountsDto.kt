/*
 * Carries per-channel counts for app, email, telegram, webhook and discord, each null when the
 * JSON omits it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionChannelCountsDto(
    val app: Int? = null,
    val email: Int? = null,
    val telegram: Int? = null,
    val webhook: Int? = null,
    val discord: Int? = null,
)
