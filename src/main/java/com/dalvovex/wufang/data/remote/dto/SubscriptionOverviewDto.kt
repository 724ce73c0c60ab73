/*
 * Holds subscription totals and per-channel counts, each optional and null when the JSON leaves it
 * out.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionOverviewDto(
    val subscription_count: Int? = null,
    val active_count: Int? = null,
    val monthly_trigger_count: Int? = null,
    val channel_counts: SubscriptionChannelCountsDto? = null,
)
