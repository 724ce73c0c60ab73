package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 链上资产分层 · 单条。
 */
@JsonClass(generateAdapter = true)
data class WhaleAssetClassDto(
    @Json(name = "asset_class") val assetClass: String? = null,
    val label: String? = null,
    val color: String? = null,
    @Json(name = "value_usd") val valueUsd: Double? = null,
    @Json(name = "value_display") val valueDisplay: String? = null,
    @Json(name = "allocation_pct") val allocationPct: Double? = null,
    @Json(name = "allocation_display") val allocationDisplay: String? = null,
    @Json(name = "asset_count") val assetCount: Int? = null
)
