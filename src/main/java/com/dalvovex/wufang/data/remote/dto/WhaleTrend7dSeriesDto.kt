package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

// ============================================================================
// 鲸鱼趋势 7d series
// ============================================================================

@JsonClass(generateAdapter = true)
data class WhaleTrend7dSeriesDto(
    val blockchain: String = "",
    val address: String = "",

    val list: List<WhaleTrend7dPointDto> = emptyList(),

    val count: Int = 0,
)
