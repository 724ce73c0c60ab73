package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** 数据概览精选卡片 */
@JsonClass(generateAdapter = true)
data class ChainOverviewCardDto(
    val key: String = "",
    val title: String = "",
    val value: Double? = null,
    val display: String = "",
    val unit: String = "",
    val change: Double? = null,
    val subtitle: String = "",
)
