/*
 * Three counts kept as nullable strings under snake_case JSON keys, each null when absent; Moshi
 * generates its adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatsDto(
    @Json(name = "follow_count")    val followCount: String? = null,
    @Json(name = "collect_count")   val collectCount: String? = null,
    @Json(name = "subscription_count") val subscriptionCount: String? = null
)
