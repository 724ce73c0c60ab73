package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 单链 TVL 历史曲线：points 列表 + 聚合字段（current / change_24h）。
 */
@JsonClass(generateAdapter = true)
data class ChainTvlHistoryDto(
    @Json(name = "chain_name") val chainName: String = "",
    @Json(name = "gecko_id") val geckoId: String? = null,
    val symbol: String? = null,
    val days: Int = 0,
    val interval: String? = null,
    val current: Double? = null,
    @Json(name = "current_display") val currentDisplay: String? = null,
    @Json(name = "change_24h") val change24h: Double? = null,
    @Json(name = "change_24h_display") val change24hDisplay: String? = null,
    val count: Int = 0,
    val list: List<ChainTvlHistoryPointDto> = emptyList(),
)
