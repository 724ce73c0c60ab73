/*
 * Holds one blockchain's share of a whale distribution as read from JSON; every field is nullable
 * and defaults to null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys that are missing from the JSON leave their fields null.
 */
@JsonClass(generateAdapter = true)
data class WhaleChainDistributionEntryDto(
    val blockchain: String? = null,
    @Json(name = "position_count") val positionCount: Int? = null,
    @Json(name = "asset_value_usd") val assetValueUsd: Double? = null,
    @Json(name = "asset_value_display") val assetValueDisplay: String? = null,
    @Json(name = "allocation_pct") val allocationPct: Double? = null,
    @Json(name = "allocation_display") val allocationDisplay: String? = null,
    @Json(name = "total_value_usd") val totalValueUsd: Double? = null,
    @Json(name = "rank_no") val rankNo: Int? = null,
)
