package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 鲸鱼按链维度的分布统计。
 */
@JsonClass(generateAdapter = true)
data class WhaleChainDistributionDto(
    val list: List<WhaleChainDistributionEntryDto> = emptyList(),
    val count: Int? = null,
    @Json(name = "total_value_usd") val totalValueUsd: Double? = null,
    @Json(name = "total_value_display") val totalValueDisplay: String? = null
)
