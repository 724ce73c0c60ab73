/*
 * Describes one JSON payload of a whale's behavior patterns, mapping snake_case keys to Kotlin
 * properties; every property is nullable and defaults to null, so any key may be absent.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleBehaviorPatternsDto(
    val address: String? = null,
    val blockchain: String? = null,
    @Json(name = "period_key") val periodKey: String? = null,
    @Json(name = "activity_heatmap") val activityHeatmap: WhaleActivityHeatmapDto? = null,
    @Json(name = "protocol_preferences") val protocolPreferences: WhaleBehaviorProtocolPreferencesDto? = null,
    @Json(name = "chain_distribution") val chainDistribution: WhaleChainDistributionDto? = null
)
