package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 链上资产分层汇总。
 */
@JsonClass(generateAdapter = true)
data class WhaleAssetClassesDto(
    val address: String? = null,
    @Json(name = "total_value_usd") val totalValueUsd: Double? = null,
    @Json(name = "total_value_display") val totalValueDisplay: String? = null,
    val list: List<WhaleAssetClassDto> = emptyList()
)
