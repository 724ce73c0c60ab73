/*
 * Holds a subscription list response: optional count, item list and summary, each null when
 * absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionListResponseDto(
    val count: Int? = null,
    val list: List<UserSubscribeItem>? = null,
    val summary: SubscriptionSummaryDto? = null,
)
